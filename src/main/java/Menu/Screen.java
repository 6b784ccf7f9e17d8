package Menu;

import javax.microedition.lcdui.Graphics;

import Football.GameCanvas;

/**
 * The loading screen: a bar that fills while the match is built, over the backdrop that the
 * pitch is drawn on too.
 */
public final class Screen extends GameCanvas {

    public static int width;
    public static int height;

    private static Screen current;
    private static int progress; //loading bar, in percent

    public Screen() {
        // Sizes are static, so the pitch can read them once the match has replaced this screen.
        width = getWidth();
        height = getHeight();
        progress = 0;
        current = this;
    }

    public static Screen getBackground() {
        return current;
    }

    /**
     * Adds step percent to the bar, never past 100, repaints it at once and waits pause
     * milliseconds so it is seen.
     */
    public static void advanceProgress(int step, int pause) {
        progress = Math.min(progress + step, 100);
        // A Screen must have been built first, since current is read here.
        current.repaint();
        // serviceRepaints paints now, so the bar moves even while the load blocks this thread.
        current.serviceRepaints();
        try {
            Thread.sleep(pause);
        } catch (InterruptedException e) {
        }
    }

    // The backdrop fills the screen with one colour
    public final void draw(Graphics g) {
        g.setColor(0x003000);
        g.fillRect(0, 0, width, height);
    }

    protected final void paint(Graphics g) {
        draw(g);
        int barWidth = width - 20;
        g.setColor(0xdcffdc);
        g.drawRect(10, height / 2 - 4, barWidth, 8);
        // The fill scales with progress: width 128 gives a bar of 108, and 50% fills 54 of it.
        g.fillRect(10, height / 2 - 4, barWidth * progress / 100, 8);
    }
}
