package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;

/**
 * Stand-in for the phone's Nokia UI API (no registry serves it): draws 16-bit pixel arrays on a
 * MIDP Graphics. Only the 4444 ARGB format without manipulation is supported.
 */
public final class DirectGraphics {

    private final Graphics graphics;

    DirectGraphics(Graphics g) {
        graphics = g;
    }

    // Turns 4444 ARGB pixels into 32-bit ARGB and draws them with drawRGB
    public final void drawPixels(short[] pixels, boolean transparency, int offset, int scanlength,
            int x, int y, int width, int height, int manipulation, int format) {
        if (format != 4444 || manipulation != 0) {
            throw new IllegalArgumentException("format " + format + ", manipulation " + manipulation);
        }
        int[] rgb = new int[width * height];
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                int p = pixels[offset + row * scanlength + col];
                // Each 4-bit channel n becomes the 8-bit channel n * 17
                int argb = (p >> 12 & 0xf) * 17 << 24 | (p >> 8 & 0xf) * 17 << 16
                        | (p >> 4 & 0xf) * 17 << 8 | (p & 0xf) * 17;
                rgb[row * width + col] = transparency ? argb : argb | 0xff000000;
            }
        }
        graphics.drawRGB(rgb, 0, width, x, y, width, height, transparency);
    }
}
