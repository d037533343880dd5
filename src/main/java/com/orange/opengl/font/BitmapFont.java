/*
 * Reads a BMFont text file line by line. The first word of each line is its tag, and its key=value
 * pairs are parsed with one pattern. "common" gives the line height, "page" loads an image from
 * the font's folder, and "char" records an advance by character code. Until load runs, the line
 * height and every advance are 0.
 */
package com.orange.opengl.font;

import android.util.SparseArray;

import com.orange.opengl.texture.TextureManager;
import com.orange.opengl.texture.bitmap.BitmapTexture;
import com.orange.util.exception.AndEngineRuntimeException;
import com.orange.util.file.IFileManage;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A font made of glyph images, read from an AngelCode BMFont text file (.fnt) in the assets and
 * the page images it names beside it.
 */
public class BitmapFont implements IFont {

	/**
	 * A value is either quoted, and may then hold spaces, or runs to the next whitespace; file="a
	 * b.png" yields key file and, once quotes are stripped, a b.png.
	 */
	private static final Pattern ATTRIBUTE = Pattern.compile("(\\w+)=(\"[^\"]*\"|\\S+)");

	private final TextureManager mTextureManager;
	private final IFileManage mFileManage;
	private final String mFontPath;
	private final SparseArray<Float> mAdvances = new SparseArray<Float>();
	private float mLineHeight;

	public BitmapFont(final TextureManager pTextureManager, final IFileManage pFileManage, final String pFontPath) {
		this.mTextureManager = pTextureManager;
		this.mFileManage = pFileManage;
		this.mFontPath = pFontPath;
	}

	/**
	 * Reads the .fnt file and loads its pages into the texture manager.
	 */
	public void load() {
		// Keeps everything up to and including the last slash, so fonts/main.fnt gives fonts/;
		// with no slash, lastIndexOf returns -1 and the folder is empty.
		final String directory = this.mFontPath.substring(0, this.mFontPath.lastIndexOf('/') + 1);
		try {
			final BufferedReader reader = new BufferedReader(new InputStreamReader(this.mFileManage.getInputStreamFromAsset(this.mFontPath), "UTF-8"));
			try {
				String line;
				while ((line = reader.readLine()) != null) {
					// For "char id=65 xadvance=12" the tag is char; a blank line gives an empty
					// tag that matches no branch.
					final String tag = line.trim().split("\\s+", 2)[0];
					final HashMap<String, String> attributes = new HashMap<String, String>();
					final Matcher matcher = ATTRIBUTE.matcher(line);
					while (matcher.find()) {
						attributes.put(matcher.group(1), matcher.group(2).replace("\"", ""));
					}
					if (tag.equals("common")) {
						this.mLineHeight = Float.parseFloat(attributes.get("lineHeight"));
					} else if (tag.equals("page")) {
						// An image that cannot be read raises IOException in BitmapTexture, which
						// the catch below turns unchecked.
						this.mTextureManager.loadTexture(new BitmapTexture(this.mFileManage, directory + attributes.get("file")));
					} else if (tag.equals("char")) {
						// Keyed by character code, which getLetterAdvance looks up with the char
						// widened to int; a repeated id keeps the later value.
						this.mAdvances.put(Integer.parseInt(attributes.get("id")), Float.parseFloat(attributes.get("xadvance")));
					}
				}
			} finally {
				reader.close();
			}
		} catch (final IOException e) {
			throw new AndEngineRuntimeException("Could not load font " + this.mFontPath, e);
		}
	}

	@Override
	public float getLineHeight() {
		return this.mLineHeight;
	}

	@Override
	public float getLetterAdvance(final char pCharacter) {
		// A code with no char line falls back to 0.
		return this.mAdvances.get(pCharacter, 0f);
	}
}
