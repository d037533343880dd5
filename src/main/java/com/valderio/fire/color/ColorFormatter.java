/*
 * Turns an RGB color into three text lines giving red, green and blue as fractions of 255, each
 * rounded half-up to eight decimals.
 */
package com.valderio.fire.color;

import java.math.BigDecimal;

public class ColorFormatter {
    public static String describeColor(int color) {
        // The alpha bits are dropped, so 0xFF8000 gives r=255, g=128 and b=0.
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = color & 0xFF;
        return describeRgb(r, g, b);
    }

    public static String describeRgb(int r, int g, int b) {
        BigDecimal rd = new BigDecimal(((double) r) / 255);
        BigDecimal gd = new BigDecimal(((double) g) / 255);
        BigDecimal bd = new BigDecimal(((double) b) / 255);
        // For example, 128/255 = 0.5019607843… rounds to 0.50196078, and 255 prints as "colors0:
        // 1.0".
        rd = rd.setScale(8, BigDecimal.ROUND_HALF_UP);
        gd = gd.setScale(8, BigDecimal.ROUND_HALF_UP);
        bd = bd.setScale(8, BigDecimal.ROUND_HALF_UP);
        double r2 = rd.doubleValue();
        double g2 = gd.doubleValue();
        double b2 = bd.doubleValue();
        String rt = "colors0: " + r2 + "\n";
        String gt = "colors1: " + g2 + "\n";
        String bt = "colors2: " + b2 + "\n";
        return rt+gt+bt;
    }
}
