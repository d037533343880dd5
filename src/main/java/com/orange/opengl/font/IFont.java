package com.orange.opengl.font;

public interface IFont {
	float getLineHeight();

	/** How far the pen moves after the letter; 0 for a letter the font lacks. */
	float getLetterAdvance(char pCharacter);
}
