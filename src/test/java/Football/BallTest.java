/*
 * Steps Ball frame by frame, update then updateHolder as Match.step does, through kicks, flight,
 * bounces and rolling. Sound.plays counts the sounds asked for, and each test sets Match.phase
 * because kicks before kick-off behave differently.
 */
package Football;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import com.nokia.mid.sound.Sound;

import Data.TileMap;

public class BallTest {

    private static PitchView pitch;

    @BeforeClass
    public static void makePitch() {
        pitch = Phone.pitch();
        // Set before any Ball is made, as Match's constructor does.
        Match.sounds = new SoundEffects();
    }

    // A ball whose centre is on the centre spot
    private static Ball ballOnSpot() {
        Ball ball = new Ball();
        ball.setPosition(pitch.centerX - ball.halfWidth, pitch.centerY - ball.halfHeight);
        return ball;
    }

    // Steps the ball until it rests; returns the frames taken
    private static int rest(Ball ball) {
        // Ends on the first frame that leaves the position unchanged; the cap of 1000 ends a ball
        // that never rests, which the callers' asserts then catch.
        int frames = 0;
        int x, y;
        do {
            x = ball.getX();
            y = ball.getY();
            ball.update();
            ball.updateHolder();
            frames++;
        } while ((x != ball.getX() || y != ball.getY()) && frames < 1000);
        return frames;
    }

    @Test
    public void kickedBallFliesBouncesAndRollsToRest() {
        Match.phase = 1;
        Ball ball = ballOnSpot();
        Player player = new Player(new TileMap("/units.pal"));
        player.setPosition(ball.getX(), ball.getY());
        ball.setHolder(player);
        int plays = Sound.plays;

        // Straight above the centre spot, so there is no x speed; the kick plays one sound.
        ball.kickTo(pitch.centerX, pitch.centerY - 20000, 100);
        assertEquals(plays + 1, Sound.plays);
        assertEquals(0, ball.velocityX);
        assertTrue(ball.velocityY < 0);
        assertSame(player, ball.getHolder());

        // It lands where updateTarget said, high in the air halfway
        int flight = ball.speedScale * 2;
        for (int i = 0; i < flight; i++) {
            ball.update();
            ball.updateHolder();
            if (i == flight / 2) {
                assertTrue(ball.altitude > 10);
            }
        }
        assertNull(ball.getHolder());
        assertEquals(ball.targetY, ball.getY());
        assertEquals(0, ball.altitude);
        assertEquals(plays + 2, Sound.plays);
        assertTrue(ball.bounce > 0 && ball.bounce < flight);

        // Lower bounces, a tick each, then it rolls to rest
        assertTrue(rest(ball) < 1000);
        // More than three plays: the kick, the landing and at least two bounces.
        assertTrue(Sound.plays > plays + 3);
        assertEquals(0, ball.velocityY);
        assertEquals(false, ball.rolling);
        // Moving up, y shrinks, so resting above targetY means it rolled on past the landing
        // point.
        assertTrue(ball.getY() < ball.targetY);

        ball.setHolder(player);
        ball.reset();
        assertNull(ball.getHolder());
    }

    @Test
    public void everyKickSendsTheBallTowardItsAim() {
        Match.phase = 1;
        Ball ball = ballOnSpot();
        int x = ball.getX();
        int y = ball.getY();
        // It lands and rolls on, so it rests past the aim's offset on both axes.
        ball.kickWithPower(pitch.centerX + 5000, pitch.centerY + 5000, 100, 10);
        rest(ball);
        assertTrue(ball.getX() > x + 5000 && ball.getY() > y + 5000);

        ball = ballOnSpot();
        // A pass rolls from the first frame; with no y speed, y never changes.
        ball.passTo(-300, 0);
        assertTrue(ball.rolling);
        rest(ball);
        assertTrue(ball.getX() < x - 3000);
        assertEquals(y, ball.getY());

        ball = ballOnSpot();
        // Entry 2 of Sprite's heading table is (128, 0), straight right, which is where the
        // asserts expect this shot to go.
        ball.shootAt(2, 100, 10);
        rest(ball);
        assertTrue(ball.getX() > x + 5000);
        assertEquals(y, ball.getY());
    }

    @Test
    public void kickToSpreadsAndIsMutedOnlyBeforeKickOff() {
        Match.phase = 1;
        Ball ball = ballOnSpot();
        ball.kickTo(pitch.centerX + 8000, pitch.centerY + 8000, 100);
        int straight = ball.velocityX;
        ball.kickTo(pitch.centerX + 8000, pitch.centerY + 8000, 100);
        assertEquals(straight, ball.velocityX);

        // Before kick-off, kicks are silent and may spread but stay within maxSpeed; ten tries
        // must show at least one spread.
        Match.phase = 0;
        int plays = Sound.plays;
        boolean spread = false;
        for (int i = 0; i < 10; i++) {
            ball.kickTo(pitch.centerX + 8000, pitch.centerY + 8000, 100);
            spread |= ball.velocityX != straight;
            assertTrue(ball.velocityX <= ball.maxSpeed);
        }
        assertTrue(spread);
        assertEquals(plays, Sound.plays);
        assertNotEquals(0, straight);
    }
}
