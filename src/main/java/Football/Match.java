package Football;

import javax.microedition.lcdui.Graphics;

import Data.TileMap;
import Menu.Screen;

/**
 * The match being played: the game canvas, with its own loop of about 20 frames a second.
 */
public final class Match extends GameCanvas implements Runnable {

    // The match phase: 0 until kick-off, 1 while the ball is in play
    public static int phase;
    public static SoundEffects sounds;

    PitchView pitch;
    Ball ball;
    Player player;
    private Thread loop;
    private int action; //game action of the last key, done at the next frame

    public Match() {
        sounds = new SoundEffects();
        // Ball reads PitchView.unitStep, so the pitch comes first
        pitch = new PitchView(Screen.width, Screen.height);
        ball = new Ball();
        player = new Player(new TileMap("/units.pal"));
        kickOff();
    }

    // The player holds the ball on the centre spot, and the whistle blows
    private void kickOff() {
        phase = 0;
        ball.resetMotion();
        player.setPosition(pitch.centerX - player.halfWidth, pitch.centerY - player.halfHeight);
        ball.setPosition(pitch.centerX - ball.halfWidth, pitch.centerY - ball.halfHeight);
        ball.setHolder(player);
        sounds.playWhistle();
        phase = 1;
    }

    public final void start() {
        loop = new Thread(this);
        loop.start();
    }

    public final void stop() {
        loop = null;
    }

    public final void run() {
        Thread thread = Thread.currentThread();
        // Clearing or replacing loop ends this thread after its current frame, without
        // interrupting it.
        while (loop == thread) {
            long frameStart = System.currentTimeMillis();
            step();
            repaint();
            serviceRepaints();
            // Sleeps what is left of a 50 ms frame, and at least 1 ms so that a slow frame still
            // yields.
            long wait = 50 - (System.currentTimeMillis() - frameStart);
            try {
                Thread.sleep(wait > 0 ? wait : 1);
            } catch (InterruptedException e) {
            }
        }
    }

    private void step() {
        // Takes and clears the key, so each press acts once, on the next frame.
        int key = action;
        action = 0;
        // FIRE kicks toward the middle of the top goal line; the arrows pass at full speed along
        // one axis.
        if (key == FIRE) {
            ball.kickTo(pitch.centerX, pitch.topBound, 100);
        } else if (key == UP) {
            ball.passTo(0, -ball.maxSpeed);
        } else if (key == DOWN) {
            ball.passTo(0, ball.maxSpeed);
        } else if (key == LEFT) {
            ball.passTo(-ball.maxSpeed, 0);
        } else if (key == RIGHT) {
            ball.passTo(ball.maxSpeed, 0);
        }

        ball.update();
        ball.updateHolder();
        int x = ball.getX() + ball.halfWidth;
        int y = ball.getY() + ball.halfHeight;
        // A goal: the ball's centre past a goal line between the posts
        if (x > pitch.gateLeft && x < pitch.gateRight && (y < pitch.topBound || y > pitch.bottomBound)) {
            sounds.playGoal();
            // The reset comes before the kick-off, so the scoring flight does not carry into the
            // new one.
            ball.reset();
            kickOff();
        }

        // From world units to pixels: 7 fractional bits, so 1280 is pixel 10.
        pitch.centerOn(x >> 7, y >> 7);
        Sprite.viewOffsetX = pitch.getViewX();
        Sprite.viewOffsetY = pitch.getViewY();
    }

    protected final void keyPressed(int keyCode) {
        // Key 5 counts as fire, as well as the phone's own fire key.
        action = keyCode == KEY_NUM5 ? FIRE : getGameAction(keyCode);
    }

    protected final void paint(Graphics g) {
        pitch.drawPitch(g);
        // drawPitch leaves the clip on a penalty arc
        g.setClip(0, 0, getWidth(), getHeight());
        // Gate 0 is drawn under the units and gate 1 over them, so the ball passes behind one goal
        // and in front of the other.
        pitch.drawGate(0, g);
        player.paint(g);
        ball.drawShadow(g);
        ball.paint(g);
        pitch.drawGate(1, g);
    }
}
