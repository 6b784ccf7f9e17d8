/*
 * Starts the whole MIDlet on the headless emulator and plays it through its own game loop with key
 * presses, waiting on that loop's thread for each result.
 */
package Football;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

public class FootballMIDletTest {

    // Waits up to 10 seconds for the game loop to get there
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Returns after 10 seconds even when not done, so each wait is followed by an assert of
        // the same condition.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
    }

    @Test
    public void fireScoresAndArrowsRollTheBall() throws InterruptedException {
        Headless.main(new String[]{"--usesystemclassloader", "Football.FootballMIDlet"});
        DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
        waitUntil(() -> display.getCurrent() instanceof Match);
        Match match = (Match) display.getCurrent();
        Ball ball = match.ball;
        // Kick-off has finished: phase 1, the player holding the ball, and the ball's centre on
        // the centre spot's y.
        assertEquals(1, Match.phase);
        assertSame(match.player, ball.getHolder());
        int x = ball.getX();
        int y = ball.getY();
        assertEquals(match.pitch.centerY, y + ball.halfHeight);

        // FIRE makes Match.step kick at the middle of the top goal line, pitch.centerX and
        // topBound.
        display.keyPressed(match.getKeyCode(Canvas.FIRE));
        waitUntil(() -> ball.getY() < y - 2000);
        assertTrue(ball.getY() < y - 2000);
        assertNull(ball.getHolder());

        // It flies into the top goal: a new kick-off on the centre spot
        waitUntil(() -> ball.getHolder() != null);
        assertSame(match.player, ball.getHolder());
        assertEquals(y, ball.getY());

        // LEFT passes with -maxSpeed and no y speed, so the ball rolls left along the same row.
        display.keyPressed(match.getKeyCode(Canvas.LEFT));
        waitUntil(() -> ball.getX() < x - 2000);
        assertTrue(ball.getX() < x - 2000);
        assertEquals(y, ball.getY());
    }
}
