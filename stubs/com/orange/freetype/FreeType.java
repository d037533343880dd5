package com.orange.freetype;

import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;

/**
 * Binding of FreeType for FreeTypeFontGenerator: each call goes to libgdx's FreeType
 * (gdx-freetype 1.11.0), whose native library libgdx's SharedLibraryLoader loads from
 * gdx-freetype-platform natives-desktop. A face is made from the font file's bytes; metrics are
 * FreeType's, in 26.6 fixed point.
 */
public class FreeType {

	public static final int FT_LOAD_RENDER = com.badlogic.gdx.graphics.g2d.freetype.FreeType.FT_LOAD_RENDER;
	public static final int FT_RENDER_MODE_NORMAL = com.badlogic.gdx.graphics.g2d.freetype.FreeType.FT_RENDER_MODE_NORMAL;

	public static class Library {
		private final com.badlogic.gdx.graphics.g2d.freetype.FreeType.Library mLibrary;

		Library(final com.badlogic.gdx.graphics.g2d.freetype.FreeType.Library pLibrary) {
			this.mLibrary = pLibrary;
		}
	}

	public static class Face {
		private final com.badlogic.gdx.graphics.g2d.freetype.FreeType.Face mFace;

		Face(final com.badlogic.gdx.graphics.g2d.freetype.FreeType.Face pFace) {
			this.mFace = pFace;
		}

		public Size getSize() {
			return new Size(this.mFace.getSize());
		}

		public GlyphSlot getGlyph() {
			return new GlyphSlot(this.mFace.getGlyph());
		}
	}

	public static class Size {
		private final com.badlogic.gdx.graphics.g2d.freetype.FreeType.Size mSize;

		Size(final com.badlogic.gdx.graphics.g2d.freetype.FreeType.Size pSize) {
			this.mSize = pSize;
		}

		public SizeMetrics getMetrics() {
			return new SizeMetrics(this.mSize.getMetrics());
		}
	}

	public static class SizeMetrics {
		private final com.badlogic.gdx.graphics.g2d.freetype.FreeType.SizeMetrics mSizeMetrics;

		SizeMetrics(final com.badlogic.gdx.graphics.g2d.freetype.FreeType.SizeMetrics pSizeMetrics) {
			this.mSizeMetrics = pSizeMetrics;
		}

		public int getAscender() {
			return this.mSizeMetrics.getAscender();
		}

		public int getDescender() {
			return this.mSizeMetrics.getDescender();
		}
	}

	public static class GlyphSlot {
		private final com.badlogic.gdx.graphics.g2d.freetype.FreeType.GlyphSlot mGlyphSlot;

		GlyphSlot(final com.badlogic.gdx.graphics.g2d.freetype.FreeType.GlyphSlot pGlyphSlot) {
			this.mGlyphSlot = pGlyphSlot;
		}

		public GlyphMetrics getMetrics() {
			return new GlyphMetrics(this.mGlyphSlot.getMetrics());
		}

		public Bitmap getBitmap() {
			return new Bitmap(this.mGlyphSlot.getBitmap());
		}
	}

	public static class GlyphMetrics {
		private final com.badlogic.gdx.graphics.g2d.freetype.FreeType.GlyphMetrics mGlyphMetrics;

		GlyphMetrics(final com.badlogic.gdx.graphics.g2d.freetype.FreeType.GlyphMetrics pGlyphMetrics) {
			this.mGlyphMetrics = pGlyphMetrics;
		}

		public int getHoriAdvance() {
			return this.mGlyphMetrics.getHoriAdvance();
		}

		public int getHoriBearingX() {
			return this.mGlyphMetrics.getHoriBearingX();
		}

		public int getHoriBearingY() {
			return this.mGlyphMetrics.getHoriBearingY();
		}
	}

	/** One byte of coverage per pixel, row after row. */
	public static class Bitmap {
		private final com.badlogic.gdx.graphics.g2d.freetype.FreeType.Bitmap mBitmap;

		Bitmap(final com.badlogic.gdx.graphics.g2d.freetype.FreeType.Bitmap pBitmap) {
			this.mBitmap = pBitmap;
		}

		/** A copy of FreeType's buffer; a gray bitmap's pitch is its width. */
		public byte[] getBuffer() {
			final ByteBuffer buffer = this.mBitmap.getBuffer();
			final byte[] bytes = new byte[buffer.remaining()];
			buffer.get(bytes);
			return bytes;
		}

		public int getRows() {
			return this.mBitmap.getRows();
		}

		public int getWidth() {
			return this.mBitmap.getWidth();
		}
	}

	public static Library initFreeType() {
		return new Library(com.badlogic.gdx.graphics.g2d.freetype.FreeType.initFreeType());
	}

	/** Null when the file cannot be read or FreeType cannot open it as a font. */
	public static Face newFace(final Library pLibrary, final String pFontFile, final int pFaceIndex, final boolean pFlip) {
		try {
			final byte[] bytes = Files.readAllBytes(new File(pFontFile).toPath());
			// A direct buffer of Java's own: libgdx's byte[] overload needs libgdx's core natives. The
			// library keeps the buffer while the face lives.
			final ByteBuffer buffer = ByteBuffer.allocateDirect(bytes.length);
			buffer.put(bytes);
			buffer.flip();
			return new Face(pLibrary.mLibrary.newMemoryFace(buffer, pFaceIndex));
		} catch (final IOException | GdxRuntimeException e) {
			return null;
		}
	}

	public static boolean setPixelSizes(final Face pFace, final int pPixelWidth, final int pPixelHeight) {
		return pFace.mFace.setPixelSizes(pPixelWidth, pPixelHeight);
	}

	public static boolean loadChar(final Face pFace, final int pCharCode, final int pLoadFlags) {
		return pFace.mFace.loadChar(pCharCode, pLoadFlags);
	}

	public static boolean renderGlyph(final GlyphSlot pGlyphSlot, final int pRenderMode) {
		return pGlyphSlot.mGlyphSlot.renderGlyph(pRenderMode);
	}

	/** 26.6 fixed point to whole pixels, rounded up. */
	public static int toInt(final int pValue) {
		return com.badlogic.gdx.graphics.g2d.freetype.FreeType.toInt(pValue);
	}

	public static void doneFace(final Face pFace) {
		pFace.mFace.dispose();
	}

	public static void doneFreeType(final Library pLibrary) {
		pLibrary.mLibrary.dispose();
	}
}
