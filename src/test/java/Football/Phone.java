package Football;

import javax.microedition.lcdui.Image;

import org.microemu.app.Headless;

import Menu.Screen;

/**
 * Starts MicroEmulator's headless phone once, as its Headless runner does, so that the MIDP
 * classes work in a test.
 */
public final class Phone {

    private static boolean started;

    public static void start() {
        // Keeps the headless phone to a single start when several test classes run in one JVM.
        if (!started) {
            Headless.main(new String[0]);
            started = true;
        }
    }

    // A pitch of the loading screen's size
    public static PitchView pitch() {
        start();
        // Building a Screen sets the static width and height that PitchView takes.
        new Screen();
        return new PitchView(Screen.width, Screen.height);
    }

    // The colour of one pixel, without alpha
    public static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        // Masked, since getRGB puts the alpha in the top byte.
        return rgb[0] & 0xffffff;
    }
}
