/*
 * Tests the PitchView camera: clamping to the map, easing toward a target, and the grass and
 * halfway line that drawPitch paints.
 */
package Football;

import static Football.Phone.pixel;
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import Menu.Screen;

public class PitchViewTest {

    private static PitchView pitch;

    @BeforeClass
    public static void makePitch() {
        pitch = Phone.pitch();
    }

    @Test
    public void viewStaysOnTheMapAndEases() {
        // The highest view origins, in pixels, that keep the screen on the map.
        int lastX = PitchView.mapWidth - Screen.width;
        int lastY = PitchView.mapHeight - Screen.height;
        pitch.setView(-10, 1000);
        assertEquals(0, pitch.getViewX());
        assertEquals(lastY, pitch.getViewY());

        pitch.setView(0, 0);
        // Easing: one step from 0 gets x to 1, two get y to 3, and 100 more reach (50, 60)
        // exactly.
        pitch.scrollToward(50, 60);
        assertEquals(1, pitch.getViewX());
        pitch.scrollToward(50, 60);
        assertEquals(3, pitch.getViewY());
        for (int i = 0; i < 100; i++) {
            pitch.scrollToward(50, 60);
        }
        assertEquals(50, pitch.getViewX());
        assertEquals(60, pitch.getViewY());

        for (int i = 0; i < 200; i++) {
            // Far past the map's corner, so repeated centring ends clamped at the last view.
            pitch.centerOn(1000, 1000);
        }
        assertEquals(lastX, pitch.getViewX());
        assertEquals(lastY, pitch.getViewY());
    }

    @Test
    public void drawPitchPaintsGrassAndMarkings() {
        Image image = Image.createImage(Screen.width, Screen.height);
        // Puts the pitch's centre row, centerY >> 7 in pixels, 20 rows down; the grass check wants
        // green only, and nonzero.
        pitch.setView(0, (pitch.centerY >> 7) - 20);
        pitch.drawPitch(image.getGraphics());

        // The halfway line crosses the screen 20 pixels down
        assertEquals(0xdcffdc, pixel(image, 40, 20));
        int grass = pixel(image, 40, 30);
        assertEquals(0, grass & 0xff00ff);
        assertEquals(true, grass > 0);
    }
}
