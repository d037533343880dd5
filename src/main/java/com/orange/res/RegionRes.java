/*
 * Fills one static name-to-region map from the assets and serves lookups from it. Pack loading
 * walks the XML with a pull parser. It remembers the latest texture tag's image, and each
 * textureregion tag after it becomes a region of that image keyed by its source name. Loading
 * needs a device file manager from Device.getDevice(). Read or parse errors become unchecked
 * exceptions.
 */
package com.orange.res;

import android.util.Xml;

import com.orange.engine.device.Device;
import com.orange.opengl.texture.ITexture;
import com.orange.opengl.texture.bitmap.BitmapTexture;
import com.orange.util.exception.AndEngineRuntimeException;
import com.orange.util.file.IFileManage;
import com.orange.util.texturepack.ITiledTexturePackTextureRegion;
import com.orange.util.texturepack.TexturePackTextureRegion;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The image regions of the game by name, loaded from the assets: texture packs, whose regions are
 * named by their source file without its extension, and whole bitmaps, named by their path.
 * <p>
 * A texture pack is an XML file beside its image:
 * {@code <texture file="game.png"><textureregion src="button.png" x="0" y="0" width="280" height="100"/></texture>}.
 */
public class RegionRes {

	/**
	 * Packs and whole bitmaps share this map, so a bitmap path equal to a pack region name
	 * replaces it, and whichever loads later wins.
	 */
	private static final ConcurrentHashMap<String, ITiledTexturePackTextureRegion> sRegions = new ConcurrentHashMap<String, ITiledTexturePackTextureRegion>();

	public static void loadTexturesFromAssets(final String... pXmlPaths) {
		final IFileManage fileManage = Device.getDevice().getFileManage();
		for (final String xmlPath : pXmlPaths) {
			// ui/game.xml gives ui/, so file="game.png" resolves to ui/game.png; a path with no
			// slash resolves beside nothing.
			final String directory = xmlPath.substring(0, xmlPath.lastIndexOf('/') + 1);
			try {
				final InputStream in = fileManage.getInputStreamFromAsset(xmlPath);
				try {
					final XmlPullParser parser = Xml.newPullParser();
					parser.setInput(in, "UTF-8");
					// The latest texture tag's image; a textureregion before any texture tag is
					// stored with a null texture.
					ITexture texture = null;
					for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
						// Only start tags matter; end tags, text and the document start are
						// skipped.
						if (event != XmlPullParser.START_TAG) {
							continue;
						}
						if (parser.getName().equals("texture")) {
							texture = new BitmapTexture(fileManage, directory + parser.getAttributeValue(null, "file"));
						} else if (parser.getName().equals("textureregion")) {
							final String source = parser.getAttributeValue(null, "src");
							// src="button.png" names button, src="a.b.png" names a.b, and a src
							// with no dot is used whole.
							final String name = source.contains(".") ? source.substring(0, source.lastIndexOf('.')) : source;
							final float width = Float.parseFloat(parser.getAttributeValue(null, "width"));
							final float height = Float.parseFloat(parser.getAttributeValue(null, "height"));
							// x and y are not read; a region keeps only its width and height.
							sRegions.put(name, new TexturePackTextureRegion(texture, width, height));
						}
					}
				} finally {
					in.close();
				}
			} catch (final IOException | XmlPullParserException e) {
				// A failure stops the remaining paths, while regions already put stay in the map.
				throw new AndEngineRuntimeException("Could not load texture pack " + xmlPath, e);
			}
		}
	}

	public static void loadBitmapTextureFromAssets(final String pPath) {
		try {
			final ITexture texture = new BitmapTexture(Device.getDevice().getFileManage(), pPath);
			// The region takes the whole image's size and is keyed by the path exactly as given.
			sRegions.put(pPath, new TexturePackTextureRegion(texture, texture.getWidth(), texture.getHeight()));
		} catch (final IOException e) {
			throw new AndEngineRuntimeException("Could not load bitmap " + pPath, e);
		}
	}

	/** Null for a name never loaded. */
	public static ITiledTexturePackTextureRegion getRegion(final String pName) {
		return sRegions.get(pName);
	}
}
