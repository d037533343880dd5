package com.orange.freetype;

import java.io.File;

/**
 * Stand-in for the FreeType native library and its JNI binding, which no registry serves for this
 * build. It opens no font: any existing file gives a face whose glyphs are solid boxes (half the
 * pixel size wide for ASCII, the full size for other letters, nothing for a space), with
 * FreeType's metrics in 26.6 fixed point, so FreeTypeFontGenerator can lay glyphs out.
 */
public class FreeType {

	public static final int FT_LOAD_RENDER = 4;
	public static final int FT_RENDER_MODE_NORMAL = 0;

	public static class Library {
	}

	public static class Face {
		private int mPixelSize;
		private final GlyphSlot mGlyph = new GlyphSlot();

		public Size getSize() {
			return new Size(this.mPixelSize);
		}

		public GlyphSlot getGlyph() {
			return this.mGlyph;
		}
	}

	public static class Size {
		private final int mPixelSize;

		Size(final int pPixelSize) {
			this.mPixelSize = pPixelSize;
		}

		public SizeMetrics getMetrics() {
			return new SizeMetrics(ascender(this.mPixelSize), -(this.mPixelSize - ascender(this.mPixelSize)));
		}
	}

	public static class SizeMetrics {
		private final int mAscender, mDescender;

		SizeMetrics(final int pAscender, final int pDescender) {
			this.mAscender = pAscender << 6;
			this.mDescender = pDescender << 6;
		}

		public int getAscender() {
			return this.mAscender;
		}

		public int getDescender() {
			return this.mDescender;
		}
	}

	public static class GlyphSlot {
		private GlyphMetrics mMetrics;
		private Bitmap mBitmap;

		public GlyphMetrics getMetrics() {
			return this.mMetrics;
		}

		public Bitmap getBitmap() {
			return this.mBitmap;
		}
	}

	public static class GlyphMetrics {
		private final int mHoriAdvance, mHoriBearingX, mHoriBearingY;

		GlyphMetrics(final int pHoriAdvance, final int pHoriBearingX, final int pHoriBearingY) {
			this.mHoriAdvance = pHoriAdvance << 6;
			this.mHoriBearingX = pHoriBearingX << 6;
			this.mHoriBearingY = pHoriBearingY << 6;
		}

		public int getHoriAdvance() {
			return this.mHoriAdvance;
		}

		public int getHoriBearingX() {
			return this.mHoriBearingX;
		}

		public int getHoriBearingY() {
			return this.mHoriBearingY;
		}
	}

	/** One byte of coverage per pixel, row after row. */
	public static class Bitmap {
		private final byte[] mBuffer;
		private final int mRows, mWidth;

		Bitmap(final int pRows, final int pWidth) {
			this.mRows = pRows;
			this.mWidth = pWidth;
			this.mBuffer = new byte[pRows * pWidth];
			java.util.Arrays.fill(this.mBuffer, (byte) 0xFF);
		}

		public byte[] getBuffer() {
			return this.mBuffer;
		}

		public int getRows() {
			return this.mRows;
		}

		public int getWidth() {
			return this.mWidth;
		}
	}

	private static int ascender(final int pPixelSize) {
		return Math.round(pPixelSize * 0.8f);
	}

	public static Library initFreeType() {
		return new Library();
	}

	/** Null when the file does not exist. */
	public static Face newFace(final Library pLibrary, final String pFontFile, final int pFaceIndex, final boolean pFlip) {
		return new File(pFontFile).isFile() ? new Face() : null;
	}

	public static boolean setPixelSizes(final Face pFace, final int pPixelWidth, final int pPixelHeight) {
		pFace.mPixelSize = pPixelHeight;
		return pPixelHeight > 0;
	}

	public static boolean loadChar(final Face pFace, final int pCharCode, final int pLoadFlags) {
		final int size = pFace.mPixelSize;
		final int advance = pCharCode < 0x80 ? size / 2 : size;
		final boolean blank = Character.isWhitespace(pCharCode);
		pFace.mGlyph.mMetrics = new GlyphMetrics(advance, 1, blank ? 0 : ascender(size));
		pFace.mGlyph.mBitmap = blank ? new Bitmap(0, 0) : new Bitmap(ascender(size), Math.max(1, advance - 2));
		return true;
	}

	/** loadChar already rendered the box. */
	public static boolean renderGlyph(final GlyphSlot pGlyphSlot, final int pRenderMode) {
		return pGlyphSlot.mBitmap != null;
	}

	/** 26.6 fixed point to whole pixels, rounded. */
	public static int toInt(final int pValue) {
		return (pValue + 32) >> 6;
	}

	public static void doneFace(final Face pFace) {
	}

	public static void doneFreeType(final Library pLibrary) {
	}
}
