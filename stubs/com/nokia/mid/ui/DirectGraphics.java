package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;

/**
 * Stand-in for the phone's Nokia UI API (no registry serves it): draws 16-bit pixel arrays on a
 * MIDP Graphics, in the one format the game uses: 4444 ARGB, without manipulation.
 */
public final class DirectGraphics {

    public static final int TYPE_USHORT_4444_ARGB = 4444;

    private final Graphics graphics;

    DirectGraphics(Graphics g) {
        graphics = g;
    }

    // Turns 4444 ARGB pixels into 32-bit ARGB and draws them with drawRGB
    public final void drawPixels(short[] pixels, boolean transparency, int offset, int scanlength,
            int x, int y, int width, int height, int manipulation, int format) {
        // The emulator's drawRGB neither clips nor checks its bounds, so only the part in the
        // clip is drawn
        int left = Math.max(x, graphics.getClipX());
        int top = Math.max(y, graphics.getClipY());
        width = Math.min(x + width, graphics.getClipX() + graphics.getClipWidth()) - left;
        height = Math.min(y + height, graphics.getClipY() + graphics.getClipHeight()) - top;
        if (width <= 0 || height <= 0) {
            return;
        }
        offset += (top - y) * scanlength + left - x;
        x = left;
        y = top;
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
        // manipulation and format are ignored here; Nokia's drawPixels applies flips and rotations
        // and takes other formats.
        graphics.drawRGB(rgb, 0, width, x, y, width, height, transparency);
    }
}
