package com.valderio.fire.color;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ColorFormatterTest {

    /** The colour picker saves this text; the effects write it into their particle files' tint lines. */
    @Test
    public void describesTheRgbChannelsAsTintLines() {
        assertEquals("colors0: 1.0\ncolors1: 0.50196078\ncolors2: 0.0\n", ColorFormatter.describeColor(0x80FF8000));
    }
}
