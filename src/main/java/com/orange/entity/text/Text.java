package com.orange.entity.text;

import com.orange.entity.shape.RectangularShape;
import com.orange.opengl.font.IFont;
import com.orange.opengl.vbo.VertexBufferObjectManager;

/**
 * A text in a font, as many lines as it has '\n' plus one. Its size follows the text: the widest
 * line by the font's advances, and the line height times the lines.
 */
public class Text extends RectangularShape {

	private final IFont mFont;
	private CharSequence mText;

	public Text(final float pX, final float pY, final IFont pFont, final CharSequence pText, final VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pFont, pText, pText.length(), pVertexBufferObjectManager);
	}

	public Text(final float pX, final float pY, final IFont pFont, final CharSequence pText, final int pCharactersMaximum, final VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pFont, pText, pCharactersMaximum, null, pVertexBufferObjectManager);
	}

	/**
	 * pCharactersMaximum sizes the renderer's buffer and pTextOptions aligns the lines when drawn;
	 * the drawing stand-in needs neither.
	 */
	public Text(final float pX, final float pY, final IFont pFont, final CharSequence pText, final int pCharactersMaximum, final TextOptions pTextOptions, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, 0, 0);
		this.mFont = pFont;
		this.setText(pText);
	}

	public CharSequence getText() {
		return this.mText;
	}

	public void setText(final CharSequence pText) {
		this.mText = pText;
		float width = 0, lineWidth = 0;
		int lines = 1;
		for (int i = 0; i < pText.length(); i++) {
			final char c = pText.charAt(i);
			if (c == '\n') {
				lines++;
				lineWidth = 0;
			} else {
				lineWidth += this.mFont.getLetterAdvance(c);
				width = Math.max(width, lineWidth);
			}
		}
		this.setSize(width, lines * this.mFont.getLineHeight());
	}
}
