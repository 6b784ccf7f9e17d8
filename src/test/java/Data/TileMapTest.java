/*
 * Checks both TileMap modes on the headless phone: an image-mode sheet cut from a PNG, and a
 * pixel-mode map read from a .pal file and drawn through DirectGraphics. Each check paints a cell
 * onto a black image and reads pixels back.
 */
package Data;

import static Football.Phone.pixel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import Football.Phone;

public class TileMapTest {

    @BeforeClass
    public static void startPhone() {
        Phone.start();
    }

    /**
     * Black everywhere, so a pixel still reading 0 after a draw was not touched.
     */
    private static Image blank(int w, int h) {
        Image image = Image.createImage(w, h);
        Graphics g = image.getGraphics();
        g.setColor(0);
        g.fillRect(0, 0, w, h);
        return image;
    }

    // cells.png: 2x2 cells of 3x2 pixels, red and green over blue and white
    @Test
    public void imageModeDrawsTheRightCellInPlace() {
        TileMap map = new TileMap("/cells.png", 3, 2);
        Image image = blank(12, 12);
        Graphics g = image.getGraphics();

        // The asserts place a green 3 by 2 block from (1, 1) to (3, 2), with black on either side.
        map.drawCell(1, 1, 1, g);
        assertEquals(0x00ff00, pixel(image, 1, 1));
        assertEquals(0x00ff00, pixel(image, 3, 2));
        assertEquals(0, pixel(image, 4, 1));
        assertEquals(0, pixel(image, 0, 1));

        map.drawCellClipped(1, 0, 5, 5, g);
        assertEquals(0x0000ff, pixel(image, 7, 6));
        assertEquals(0, pixel(image, 8, 5));

        // The last assert checks that the centred draw leaves this clip height as set.
        g.setClip(0, 0, 12, 9);
        map.drawCellCentered(1, 1, 0, 8, g);
        assertEquals(0xffffff, pixel(image, 2, 9));
        assertEquals(0, pixel(image, 3, 8));
        assertEquals(9, g.getClipHeight());
    }

    @Test
    public void pixelModeDecodesAndDrawsCentredCutCells() {
        assertNull(new TileMap(null).cells[0][0]);

        TileMap map = new TileMap("/units.pal");
        // A 12 by 15 cell, so index 179 is its last pixel.
        TileCell last = map.cells[9][8];
        assertEquals(12, last.width);
        assertEquals(15, last.height);
        assertEquals((short) 0xff00, last.pixels[179]);

        // A 4x5 blue cell whose red is its column and green its row
        TileCell cell = new TileCell(map, (byte) 4, (byte) 5);
        cell.pixels = new short[20];
        for (int i = 0; i < 20; i++) {
            // Alpha and blue are 0xf, red is the column and green the row; each 4-bit channel n is
            // drawn as n * 17, so column 3 row 4 reads 0x3344ff.
            cell.pixels[i] = (short) (0xf00f | (i % 4) << 8 | (i / 4) << 4);
        }
        map.cells[0][0] = cell;

        Image image = blank(20, 20);
        map.drawCellCentered(0, 0, 2, 2, image.getGraphics());
        // Asked at (2, 2), its top-left pixel lands at (6, 7) and its last at (9, 11).
        assertEquals(0x0000ff, pixel(image, 6, 7));
        assertEquals(0, pixel(image, 5, 7));
        assertEquals(0x3344ff, pixel(image, 9, 11));
        assertEquals(0, pixel(image, 10, 11));
        assertEquals(0, pixel(image, 9, 12));

        // Centred at (-2, -1): the first two columns and the first row are cut off
        image = blank(20, 20);
        map.drawCellCentered(0, 0, -6, -6, image.getGraphics());
        assertEquals(0x2211ff, pixel(image, 0, 0));
        assertEquals(0x3344ff, pixel(image, 1, 3));
        assertEquals(0, pixel(image, 2, 0));
        assertEquals(0, pixel(image, 0, 4));
    }
}
