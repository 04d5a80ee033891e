/*
 * Holds one value, the screen width, fixed at construction; the package-private constructor keeps
 * creation inside util.
 */
package com.mitano.chinanews.util;

/**
 * Screen metrics for laying out grids (despite the name); made by ScreenInfoFactory.
 */
public class ColorPalette {
    private final int width;

    ColorPalette(int width) {
        this.width = width;
    }

    /** The screen width in pixels. */
    public int getWidth() {
        return width;
    }
}
