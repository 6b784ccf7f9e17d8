package Football;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import Data.TileMap;

/**
 * A moving object on the pitch, drawn from a TileMap. Positions and velocities are world units
 * (fixed point with 7 fractional bits); a kicked sprite flies, bounces lower each time, then rolls
 * to rest.
 */
public class Sprite {

    // The view's origin in map pixels
    public static int viewOffsetX;
    public static int viewOffsetY;

    // Unit vectors of the 8 headings, clockwise from up, in 1/128
    private static final int[] HEADING_X = {0, 91, 128, 91, 0, -91, -128, -91};
    /**
     * 91 is 128 times the square root of 1/2, so the diagonals have a length of about 128 as well.
     */
    private static final int[] HEADING_Y = {-128, -91, 0, 91, 128, 91, 0, -91};

    private TileMap tiles;
    private int[][][] animations = new int[8][][]; //{row, column} cells for each heading
    private int heading;
    private int spin; //frame turn, grows as it moves

    private int x; //top-left corner
    private int y;
    public int halfWidth;
    public int halfHeight;

    private int speed; //world units a frame
    private int friction;
    private int spinRate;
    private int flightTime; //frames in the air
    private int flightFrame;

    public int velocityX;
    public int velocityY;
    public int altitude;
    public int speedScale;
    public int bounce;
    public boolean rolling;
    public int distance;
    public int targetX;
    public int targetY;
    public Image shadowImage;

    public Sprite(String fileName, int cellW, int cellH) {
        this(new TileMap(fileName, cellW, cellH));
    }

    public Sprite(TileMap tileMap) {
        tiles = tileMap;
        // A cell pixel is 128 world units, so half a cell is its size << 6: a 12-pixel cell gives
        // 768.
        setHalfSize(tiles.getCellWidth() << 6, tiles.getCellHeight() << 6);
    }

    public final void setAnimation(int n, int[][] frames) {
        animations[n] = frames;
    }

    // Draws the current frame of its heading's animation
    public void paint(Graphics g) {
        int[][] frames = animations[heading];
        // The frame changes every 1024 of spin and wraps through the heading's frames.
        int[] cell = frames[(spin >>> 10) % frames.length];
        tiles.drawCellCentered(cell[0], cell[1], (x >> 7) - viewOffsetX, (y >> 7) - viewOffsetY, g);
    }

    public final int getX() {
        return x;
    }

    public final int getY() {
        return y;
    }

    public final void setPosition(int newX, int newY) {
        x = newX;
        y = newY;
    }

    public final void setHalfSize(int w, int h) {
        halfWidth = w;
        halfHeight = h;
    }

    // Power is in hundredths of a unit a frame
    public final void setPower(int p) {
        speed = p * PitchView.unitStep;
    }

    public final void setFriction(int f) {
        friction = f;
    }

    public final void setSpinRate(int rate) {
        spinRate = rate;
    }

    // Heads for the world point (x, y) from its centre
    public final void aimAt(int aimX, int aimY) {
        int dx = aimX - x - halfWidth;
        int dy = aimY - y - halfHeight;
        // Squares in double, since world distances squared can overflow an int.
        int length = (int) Math.sqrt((double) dx * dx + (double) dy * dy);
        // The distance is kept in pixels.
        distance = length >> 7;
        if (length == 0) {
            velocityX = 0;
            velocityY = 0;
        } else {
            // long keeps dx * speed from overflowing; the velocity's length comes out as speed.
            velocityX = (int) ((long) dx * speed / length);
            velocityY = (int) ((long) dy * speed / length);
        }
        turn();
    }

    public final void setHeading(int h) {
        heading = h;
        // speed times a unit vector in 1/128, shifted back to world units.
        velocityX = speed * HEADING_X[h] >> 7;
        velocityY = speed * HEADING_Y[h] >> 7;
    }

    // The heading nearest to the velocity
    private void turn() {
        // Starts from the current heading, so a tie keeps it rather than jumping to a lower index.
        int best = velocityX * HEADING_X[heading] + velocityY * HEADING_Y[heading];
        for (int h = 0; h < 8; h++) {
            int dot = velocityX * HEADING_X[h] + velocityY * HEADING_Y[h];
            if (dot > best) {
                best = dot;
                heading = h;
            }
        }
    }

    /**
     * Flies for an even count of frames, so that it lands at velocity * speedScale * 2 from
     * where it took off.
     */
    public final void setFlightTime(int frames) {
        // Odd counts round down: 7 frames give speedScale 3 and flightTime 6.
        speedScale = frames >> 1;
        flightTime = speedScale << 1;
        flightFrame = 0;
        altitude = 0;
    }

    // The next bounce flies half as long as this flight; none once it rolls
    public void updateBounce() {
        bounce = rolling ? 0 : flightTime >> 1;
    }

    public void resetMotion() {
        velocityX = 0;
        velocityY = 0;
        altitude = 0;
        flightTime = 0;
        flightFrame = 0;
        speedScale = 0;
        bounce = 0;
        rolling = false;
    }

    // Sprites hold nothing; a ball drops its holder here
    public void updateHolder() {
    }

    /**
     * One frame: moves by the velocity and turns the animation; in the air the altitude rises and
     * falls back to 0, then it bounces or starts to roll; on the ground friction slows it to rest.
     */
    public final void update() {
        // A still sprite that is neither flying nor rolling costs nothing.
        if (!rolling && flightTime == 0 && velocityX == 0 && velocityY == 0) {
            return;
        }
        x += velocityX;
        y += velocityY;
        // spin grows by the speed times spinRate / 64.
        spin += (Math.abs(velocityX) + Math.abs(velocityY)) * spinRate >> 6;
        turn();
        if (rolling) {
            // Division rounds toward zero, so both ways come to rest
            velocityX = velocityX * friction / 128;
            velocityY = velocityY * friction / 128;
            if (velocityX == 0 && velocityY == 0) {
                // Once it has stopped, update returns early until it is kicked again.
                resetMotion();
            }
        } else if (++flightFrame < flightTime) {
            // A parabola with its peak at frame flightTime/2: flightTime 20 gives altitude 25 at
            // frame 10.
            altitude = flightFrame * (flightTime - flightFrame) >> 2;
        } else {
            if (bounce > 0) {
                // The new flight's length halves each time: a bounce of 10 flies 10, then 4, then
                // 2, then 0 frames, and a flight of 0 lands on the next frame and rolls.
                setFlightTime(bounce);
            } else {
                altitude = 0;
                rolling = true;
            }
            updateBounce();
        }
    }
}
