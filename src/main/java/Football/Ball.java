/*
 * Moves the match ball as a Sprite. The constructor registers eight four-step animations, loads a
 * shadow image and sets power and half size. The kick methods then launch the ball: kickTo,
 * kickWithPower and shootAt reset motion and set power, direction and flight time, while passTo
 * sets velocity directly. All four end by setting the shared static kicked flag and state 2. paint
 * clears kicked after drawing, so the flag marks a kick made since the last paint. updateHolder
 * drops the holder only in state 2, once the ball has left them.
 */
package Football;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** The match ball.
 */
public final class Ball  extends Sprite {
    
    private Player holder;
    private int state = 3;
            
    public int lastKicker = -1;

    public int velX;
    public int velY;
    public int radius = 40;
    /**
     * Read from PitchView.unitStep when the Ball is built. With unitStep 5 this is 600, but before
     * any PitchView has been constructed unitStep is 0, and so is this cap.
     */
    public int maxSpeed = 120*PitchView.unitStep;
    public int friction = 120;
    public int spinRate = 64;
    public int restX = 0;
    private Random random = new Random();
    public static boolean kicked = false;
    
    public final void paint(Graphics g){
        super.paint(g);
        kicked = false;
    }

    public Ball() {
        super("/ball.png", 6,6);

        setAnimation(0, new int[][]{{0, 0}, {0, 2}, {0, 1}, {0, 0}});
        setAnimation(1, new int[][]{{0, 0}, {3, 2}, {3, 1}, {3, 0}});
        setAnimation(2, new int[][]{{0, 0}, {2, 2}, {2, 1}, {2, 0}});
        setAnimation(3, new int[][]{{0, 0}, {1, 2}, {1, 1}, {1, 0}});
        setAnimation(4, new int[][]{{0, 0}, {0, 0}, {0, 1}, {0, 2}});
        setAnimation(5, new int[][]{{0, 0}, {3, 0}, {3, 1}, {3, 2}});
        setAnimation(6, new int[][]{{0, 0}, {2, 0}, {2, 1}, {2, 2}});
        setAnimation(7, new int[][]{{0, 0}, {1, 0}, {1, 1}, {1, 2}});
        
        setPower(100);
            try {            
                shadowImage = Image.createImage("/sball.png");
            } catch (IOException e) {
                e.printStackTrace();
            }
        setHalfSize(640,640);
    }

    public final void reset() {
        kicked = false;
        holder = null;
        state = 3;
        lastKicker = -1;
    }

    // Draws the shadow, shifted by the ball's altitude
    public final void drawShadow(Graphics g) 
    {
        if(shadowImage!=null)
        {
            // Both axes move by the same amount, so the shadow slides down and right as altitude
            // grows. With unitStep 5, each altitude step adds 20 world units, and altitude 10 adds
            // 200, about 1.5 pixels after the shift by 7.
            int ahead = altitude * (PitchView.unitStep << 2);
            int adjustedX = ((getX() + ahead) >> 7) - viewOffsetX + 1;
            int adjustedY = ((getY() + ahead) >> 7) - viewOffsetY + 1;

            g.drawImage(shadowImage, adjustedX, adjustedY, Graphics.TOP | Graphics.LEFT);
        } 
    }

    public final void setHolder(Player nHolder) {
        holder = nHolder;
    }

    public final Player getHolder() {
        return holder;
    }

    public final void resetMotion() {
        super.resetMotion();
        setState(3);
    }

    // Drops the holder once a kicked ball is no longer near them
    public final void updateHolder() {
        super.updateHolder();
        if (state == 2 && holder != null){
            if (!holder.isNear(getX() + halfWidth, getY() + halfHeight, halfWidth+holder.halfWidth, halfHeight+holder.halfHeight))
            {
                holder = null;
            }
        }
    }

    public final void kickTo(int x, int y, int power) 
    {
        resetMotion();
        setPower(power);
        aimAt(x, y);
        // Flight time is half the distance, capped at radius: a distance of 60 gives 30, and a
        // distance of 100 gives 50, cut to 40.
        int flightTime = distance / 2;
        if (flightTime > radius)
        {
                flightTime = radius;
        }

        setFlightTime(flightTime);
        updateBounce();
        setFriction(friction);
        setSpinRate(spinRate);
        updateTarget();
        
        // In phase 0 the kick speed gets a random spread
        int spread = (velocityX * 32) >> 7;
        if (Match.phase == 0 && spread != 0)
        {
            velocityX += random.nextInt() % spread;
            if (velocityX > maxSpeed)
            {
                    velocityX = maxSpeed;
            }
        }
        // resetMotion has just set state 3, so this call cannot drop the holder; that happens on a
        // later update, after state becomes 2 below.
        updateHolder();
        
        kicked = true;
        state = 2;
    } 

    public final void kickWithPower(int x, int y, int power, int travel) 
    {
        resetMotion();
        setPower(power);
        aimAt(x, y);
        setFlightTime(travel);
        updateBounce();
        setFriction(friction);
        setSpinRate(spinRate);
        updateTarget();
        updateHolder();
        
        kicked = true;
        state = 2;
    }

    public final void updateBounce() 
    {
        super.updateBounce();
        if (Match.phase != 0 && Match.phase != 4 && Match.phase != 12)
        {
            Match.sounds.playTick();
        }
        restX = bounce;
    }
    
    /**
     * Skips resetMotion, aimAt and updateTarget: x and y are used directly as velocity, the target
     * is left as it was, and updateHolder sees whatever state the last call left.
     */
    public final void passTo(int x, int y) {
        velocityX = x;
        velocityY = y;
        setFlightTime(1);
        rolling = true;
        updateBounce();
        setFriction(friction);
        setSpinRate(spinRate);
        updateHolder();
        
        kicked = true;
        state = 2;
    }

    public final void shootAt(int heading, int force, int flightTime) {
        resetMotion();
        setPower(force);
        setHeading(heading);
        setFlightTime(flightTime);
        updateBounce();
        setFriction(friction);
        setSpinRate(spinRate);
        updateTarget();
        updateHolder();
        
         kicked = true;
        state = 2;
    }

    public final void updateTarget() {
        targetX = getX() + velocityX * speedScale * 2;
        targetY = getY() + velocityY * speedScale * 2;
    }

    /** Sets the ball state; kicks set 2, resetMotion sets 3. **/
    public final void setState(int n) {
        state = n;
    }
    
}
