/*
 * Lays out a football pitch in fixed-point world units, 128 per pixel, and draws a scrolling pixel
 * view of it. The constructor sets the static map, world and unit sizes and the line geometry,
 * then loads the gate, spot and tile images. It then calls rebuildPitch, which fills one
 * screen-plus-tile image with the noise tile and frees the tile. The view is moved with centerOn,
 * scrollToward or setView. drawPitch draws the background, the tiled grass and the markings,
 * turning every world value into pixels with a shift by 7 and subtracting the view position. The
 * static fields are shared with other classes; Ball, for one, reads unitStep.
 */
package Football;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import Menu.Screen;

/**
 * Scrolling view of the football pitch.
 */
public final class PitchView {

    /**
     * Static, so other classes read them; each PitchView constructed overwrites them.
     */
    public static int worldWidth;
    public static int worldHeight;
    /**
     * Map size in pixels: the view is kept inside 308 by 480.
     */
    public static int mapWidth;
    public static int mapHeight;
    /**
     * View origin in screen pixels, not world units.
     */
    private int viewX;
    private int viewY;
    private int viewWidth;
    private int viewHeight;
    
    /**
     * Integer division: 512/100 gives 5.
     */
    public static int unitStep;
    /**
     * 512 world units is 4 pixels. Lengths below written as N * unit / 100 count hundredths of
     * this unit, so 915 gives 4684 world units, about 36 pixels.
     */
    public static int unitX;
    public static int unitY;

    /**
     * The playing area is inset by 2 units (8 pixels) at the sides and 5 units (20 pixels) at top
     * and bottom, spanning 1024 to 38400 across and 2560 to 58880 down.
     */
    public final int leftBound;
    public final int topBound;
    public final int rightBound;
    public final int bottomBound;

    /**
     * Gate posts lie 2810 world units, about 22 pixels, on each side of centerX.
     */
    public final int gateLeft;
    public final int gateRight;
    public int edgeMargin;
    public final int outerLeft;
    public final int outerRight;

    public final int centerY;
    public final int centerX;
    public final int boxLeft;
    public final int circleTop;
    public final int boxWidth;
    public final int boxHeight;
    public final int goalAreaWidth;
    public final int goalAreaHeight;
    public final int penaltyAreaLeft;
    public final int penaltyAreaWidth;
    public final int penaltyAreaHeight;
    public final int markOffset;
    public final int boxTopY;
    public final int boxBottomY;

    public Image pitchImage = null;
    
    /**
     * Three x positions: the first two split worldWidth into thirds offset by leftBound, giving
     * 14165 and 27306, and the third repeats the second.
     */
    public int[] slotX;
    private final int halfViewWidth;
    private final int halfViewHeight;
    
    /**
     * Taken from the bounds: thirdSpacing 18773 and sixthSpacing 9386 split the height, and
     * quarterSpacing ends as a quarter of the width, 9344.
     */
    public int thirdSpacing;
    public int quarterSpacing;
    public int sixthSpacing;

    /**
     * Scroll speed in pixels per scrollToward call, kept within -6 to 6.
     */
    private int scrollVelX = 0;
    private int scrollVelY = 0;
    
    public Image gateImages[] = new Image[2];
    private Image pointImage;
    /**
     * The 48 by 48 tile, built in loadImages and nulled by releaseTile once the pitch image has
     * been filled.
     */
    private Image tileImage = null;
    private int tileSize;

    public PitchView(int width, int height) {
        mapWidth = 308;
        mapHeight= 480;
        
        //World coordinates are fixed point with 7 fractional bits
        worldWidth = mapWidth << 7;
        worldHeight = mapHeight << 7;
        
        unitX = 512;
        unitY = 512;
        
        unitStep = unitX/100;
        
        viewX = 0;
        viewY = 0;
        
        leftBound = 2 * unitX;
        topBound = 5 * unitY;
        rightBound = worldWidth - 2 * unitX;
        bottomBound = worldHeight - 5 * unitY;

        centerY = worldHeight >> 1;
        centerX = worldWidth >> 1;
        
        viewWidth = width;
        viewHeight = height;
        
        // Bounding box of the centre circle: 1830 hundredths of a unit is 9369 world units, about
        // 73 pixels across, centred on the pitch centre.
        boxLeft = centerX - 915 * unitX / 100;
        circleTop = centerY - 915 * unitY / 100;
        boxWidth = 1830 * unitX / 100;
        boxHeight = 1830 * unitY / 100;
        goalAreaWidth = 1832 * unitX / 100;
        goalAreaHeight = 550 * unitY / 100;
        gateLeft = centerX - 549 * unitX / 100;
        gateRight = centerX + 549 * unitX / 100;
        edgeMargin = (unitX*4);
        penaltyAreaLeft = centerX - 2016 * unitX / 100;
        penaltyAreaWidth = 4032 * unitX / 100;
        penaltyAreaHeight = 1650 * unitY / 100;
        outerLeft = gateLeft - penaltyAreaHeight;
        outerRight = gateRight + penaltyAreaHeight;
        markOffset = (11*unitY);
        // Top of the circle around each penalty mark, which lies markOffset (44 pixels) inside the
        // goal line; drawPenaltyBoxes draws the same circle size from these.
        boxTopY = topBound + markOffset - 915 * unitY / 100;
        boxBottomY = bottomBound - markOffset - 915 * unitY / 100;

        thirdSpacing = (bottomBound - topBound) / 3;
        quarterSpacing = (bottomBound - topBound) / 4;
        quarterSpacing = (rightBound - leftBound) / 4;
        sixthSpacing = (bottomBound - topBound) / 6;
        
        halfViewWidth = viewWidth / 2;
        halfViewHeight = viewHeight / 2;
        
        slotX = new int[3];
        
        // 13141 for a world width of 39424, since the division truncates.
        int columnW = worldWidth / (slotX.length);
        
        for (int i = 0; i < slotX.length - 1; i++) {
            slotX[i] = leftBound + columnW * (i + 1);
        }
        slotX[slotX.length - 1] = slotX[slotX.length - 2];
        Screen.advanceProgress(10, 30);
        
        // Order matters: loadImages sets tileSize and the tile that rebuildPitch reads.
        loadImages();
        System.gc();
        rebuildPitch();
    }

    public final void rebuildPitch() {
        // tileSize comes from an earlier loadImages. The extra tile lets drawPitch shift the image
        // up to 47 pixels left and up and still cover the screen.
        int realW = Screen.width + tileSize;
        int realH = Screen.height + tileSize;
        
        // Dropping the old image and collecting first lets it be reclaimed before the new
        // full-screen image is allocated.
        pitchImage = null;
        System.gc();
        loadImages();
        pitchImage = Image.createImage(realW, realH);
        Graphics pitchGraphics = pitchImage.getGraphics();

        tileBackground(pitchGraphics);

        // The tile is only needed while filling; the next rebuildPitch rebuilds it through
        // loadImages.
        releaseTile();
        System.gc();
    } 

   
    
    public final void releaseTile() {
        tileImage = null;
        System.gc();
    }
    
    //========== IMAGE LOADER ===============   
    public final void loadImages(){
        try {       
            // Each image loads only while still null. An IOException skips any loads left in this
            // block, but the tile below is still built.
            if (gateImages[0] == null) {
                gateImages[0] = Image.createImage("/gate1.png");
            }
             Screen.advanceProgress(5, 30);
             
            if (gateImages[1] == null) {
                gateImages[1] = Image.createImage("/gate2.png");
            }
             Screen.advanceProgress(5, 30);
             
            if (pointImage == null) {
                pointImage = Image.createImage("/point.png");
            }
            Screen.advanceProgress(5, 30);
            
        } catch (IOException e) {
            e.printStackTrace();
        }
        
        if ( tileImage == null)
        {
            // Four 24-pixel noise quadrants with base levels 128, 137, 133 and 144 make up the
            // 48-pixel tile.
            tileSize = 24*2;
            tileImage = Image.createImage(tileSize, tileSize);
            Graphics g = tileImage.getGraphics();
            int d = tileSize/2;
            g.drawImage(makeNoiseTile(d, d, 128, 24), 0, 0, Graphics.TOP | Graphics.LEFT);
             Screen.advanceProgress(10, 30);
             
            g.drawImage(makeNoiseTile(d, d, 137, 24), 0, d, Graphics.TOP | Graphics.LEFT);
             Screen.advanceProgress(10, 30);
             
            g.drawImage(makeNoiseTile(d, d, 133, 24), d, 0, Graphics.TOP | Graphics.LEFT);
             Screen.advanceProgress(10, 30);
             
            g.drawImage(makeNoiseTile(d, d, 144, 24), d, d, Graphics.TOP | Graphics.LEFT);   
             Screen.advanceProgress(10, 30);
        }
    }

    public final void tileBackground(Graphics g) {
        int width = pitchImage.getWidth(), height = pitchImage.getHeight(); 

        // Tiles from the top left; the last row and column can run past the image edge and are cut
        // off.
        for (int y = 0; y < height; y += tileImage.getHeight()) {
            for (int x = 0; x < width; x += tileImage.getWidth()) {
                g.drawImage(tileImage, x, y, Graphics.TOP | Graphics.LEFT);
            }
        }
    } 

    public final void drawGate(int index, Graphics g) {
        // Gate 0 sits with its bottom edge on the top goal line, and gate 1 starts 11 pixels above
        // the bottom goal line; both are centred on centerX.
        g.drawImage(gateImages[index], (centerX >> 7) - (gateImages[index].getWidth() >> 1) - viewX, ((index == 1) ? (bottomBound >> 7) - 11 : (topBound >> 7) - gateImages[index].getHeight()) - viewY, Graphics.TOP | Graphics.LEFT);
    }

    //================================= PITCH FIELD ====================================
    public final void drawPitch(Graphics g) {
        Screen.getBackground().draw(g);
        // The pitch image repeats every tileSize pixels, so shifting it by only the remainder
        // looks like scrolling the whole pitch; viewX 100 draws it at x -4.
        g.drawImage(pitchImage, -viewX % tileSize, -viewY % tileSize, Graphics.TOP | Graphics.LEFT);
        drawMarkings(g);
    }

    //============== PITCH FIELD UI ==================
    public final void centerOn(int x, int y) {
        // x and y are pixels; this asks for that point at the centre of the view.
        scrollToward(x - halfViewWidth, y - halfViewHeight);
    } 

    /**
     * The target is clamped to the map, then each velocity changes by one per call. It grows up to
     * 6 while the target is far and shrinks once the gap is no larger than the speed. From rest
     * toward a gap of 20, the view reaches 1, 3, 6, 10 and 15, then 19 as it brakes.
     */
    public final void scrollToward(int desiredX, int desiredY) {
        if (desiredX + viewWidth > mapWidth) {
            desiredX = mapWidth - viewWidth;
        } else if (desiredX < 0) {
            desiredX = 0;
        }
        if (desiredY + viewHeight > mapHeight) {
            desiredY = mapHeight - viewHeight;
        } else if (desiredY < 0) {
            desiredY = 0;
        }
        
        if (desiredX > viewX) {
            if (viewX >= desiredX - scrollVelX) {
                if (scrollVelX > 0) {
                    scrollVelX--;
                }
            } else if (scrollVelX < 6) {
                scrollVelX++;
            }
        } else if (desiredX < viewX) {
            if (viewX <= desiredX - scrollVelX) {
                if (scrollVelX < 0) {
                    scrollVelX++;
                }
            } else if (scrollVelX > -6) {
                scrollVelX--;
            }
        } else if (scrollVelX > 0) {
            scrollVelX--;
        } else if (scrollVelX < 0) {
            scrollVelX++;
        }
        
        if (desiredY > viewY) {
            if (viewY >= desiredY - scrollVelY) {
                if (scrollVelY > 0) {
                    scrollVelY--;
                }
            } else if (scrollVelY < 6) {
                scrollVelY++;
            }
        } else if (desiredY < viewY) {
            if (viewY <= desiredY - scrollVelY) {
                if (scrollVelY < 0) {
                    scrollVelY++;
                }
            } else if (scrollVelY > -6) {
                scrollVelY--;
            }
        } else if (scrollVelY > 0) {
            scrollVelY--;
        } else if (scrollVelY < 0) {
            scrollVelY++;
        }

        //Use the new velocity
        setView(viewX + scrollVelX, viewY + scrollVelY);
    } 

    /** Controls world coordinates shifting
     * @param xCoor x coordinate of new view
     * @param yCoor y coordinate of new view
     **/
    public final void setView(int xCoor, int yCoor) {
        // Clamps the view inside the map; with mapWidth 308 and a 176-pixel view, viewX stays
        // between 0 and 132.
        if (xCoor + viewWidth > mapWidth) {
            viewX = mapWidth - viewWidth;
        } else if (xCoor < 0) {
            viewX = 0;
        } else {
            viewX = xCoor;
        }
        if (yCoor + viewHeight > mapHeight) {
            viewY = mapHeight - viewHeight;
        } else if (yCoor < 0) {
            viewY = 0;
        } else {
            viewY = yCoor;
        }
       
    }
    public final int getViewX(){
        
        return viewX;
    }
    
    public final int getViewY(){
        return viewY;
    }

   
    public final int getWorldWidth(){
        return worldWidth;}
                
    public final int getWorldHeight(){
        
      return worldHeight;
    }
    
    /**
     * @param x Left edge of the rectangle
     * @param y Top edge of the rectangle
     * @param wdth Desired width of the rectangle
     * @param hgth Desired height of the rectangle
    **/
    private void drawRect (int x,int y,int wdth,int hgth, Graphics g) {
        g.drawRect(x, y, wdth, hgth);
    }

    /**
     * @param x1 Left most corner of the horizontal line
     * @param x2 Right most corner of the horizontal line
     * @param y Elevation of the horizontal line
    **/
    private void drawHLine( int x1, int x2, int y, Graphics g) {
        g.drawLine(x1, y, x2, y);
    }


    /**
     * Every world value is shifted right by 7 into pixels before the view offset is subtracted;
     * all lines use one pale green.
     */
    private void drawMarkings(Graphics g) {
        g.setColor(0xdc, 0xff, 0xdc);
        
        //Pitch Field
        drawRect(( leftBound >> 7)- viewX,(topBound >> 7) - viewY, ((rightBound >> 7) - (leftBound >> 7)), 
                ((bottomBound >> 7) - (topBound >> 7)), g);
        
        //Halfway Line
        drawHLine((leftBound >> 7)-viewX,(rightBound >> 7)-viewX,(centerY >> 7)-viewY,g);
        
        //Center Spot
        drawCenterSpot(g,1);
        
        //Center Circle
        drawCenterCircle(g,7);
        
        //Goal Area - Top
        drawRect((boxLeft >> 7) - viewX, (topBound >> 7) - viewY, 
                (goalAreaWidth >> 7), (goalAreaHeight >> 7), g);
        //Goal Area - Bottom
        drawRect((boxLeft >> 7) - viewX, ((bottomBound >> 7)-
                (goalAreaHeight >> 7))- viewY,(goalAreaWidth >> 7), 
                (goalAreaHeight >> 7),g );
        
        //Penalty Area - Top
        drawRect((penaltyAreaLeft >> 7)- viewX, (topBound >> 7) - viewY,
                (penaltyAreaWidth >> 7) , (penaltyAreaHeight >> 7), g);
        
        //Penalty Area - Bottom
        drawRect((penaltyAreaLeft >> 7)- viewX,((bottomBound >> 7)-(penaltyAreaHeight >> 7)) - viewY,
              (penaltyAreaWidth >> 7), (penaltyAreaHeight >> 7),g );
        
        //Penalty Spots
        drawGoalSpots(g,1);
        //Penalty Arcs
        drawPenaltyBoxes(g,7);
        
    }
    
    /** Draws the arcs outside both penalty areas by clipping a circle
     * @param g Graphics context
     **/
    private void drawPenaltyBoxes(Graphics g,int shift) {
        // Each arc is the circle around a penalty mark, clipped to a band that starts at the
        // penalty area edge, so only the part outside the area shows. setClip replaces the clip,
        // and the bottom band stays set after return.
        g.setClip( (boxLeft >> 7) - viewX, ((topBound + penaltyAreaHeight) >> 7) - viewY, (boxWidth >> 7), (boxHeight >> 8) - 3);
        g.drawRoundRect((boxLeft >> 7) - viewX, ((boxTopY) >> 7) - viewY, (boxWidth >> 7), (boxHeight >> 7),(boxWidth >> 7), (boxHeight >> 7));
        
        g.setClip( (boxLeft >> 7) - viewX, ((bottomBound - penaltyAreaHeight - (boxHeight/2)) >> 7) - viewY, (boxWidth >> 7), ((boxHeight/2) >> 7) + 3);
        g.drawRoundRect((boxLeft >> 7) - viewX, ((boxBottomY) >> 7) - viewY, (boxWidth >> 7), (boxHeight >> 7),(boxWidth >> 7), (boxHeight >> 7));
    }
    
    private void drawGoalSpots(Graphics g,int shift) {
        int off = 2;
        // Spots sit markOffset (44 pixels) from each goal line; the image is moved 2 pixels up and
        // left, then shift pixels down.
        g.drawImage(pointImage,  (centerX >> 7) - off -  viewX,  ((topBound >> 7) +(markOffset >> 7)) - off - viewY + shift,Graphics.TOP | Graphics.LEFT);
        g.drawImage(pointImage,  (centerX >> 7) - off -  viewX,  ((bottomBound >> 7) - (markOffset >> 7)) - off - viewY + shift,Graphics.TOP | Graphics.LEFT);
        
    }

    private void drawCenterCircle(Graphics g,int shift) {
        
        // A round rect whose arc size equals its own size draws an ellipse, here a circle about 73
        // pixels across.
        g.drawRoundRect((boxLeft >> 7) - viewX, (circleTop >> 7) - viewY, (boxWidth >> 7), (boxHeight >> 7),(boxWidth >> 7), (boxHeight >> 7));
    }

    private void drawCenterSpot(Graphics g,int shift) {
        int off =2;
        g.drawImage(pointImage, (centerX >> 7) - off - viewX, (centerY >> 7) - off - viewY+shift, Graphics.TOP | Graphics.LEFT);
    }
        
    private Image makeNoiseTile(int w, int h, int baseColor, int variance) {
        Image noiseImage = Image.createImage(w, h);
        Graphics g = noiseImage.getGraphics();

        int red = baseColor, green = baseColor, blue = baseColor;

        Random random = new Random();

        // Each drawLine plots one pixel, and every pixel gets a fresh random level.
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                if (Math.abs(random.nextInt()) % 100 >= 100) {
                    red = baseColor + 32 + random.nextInt() % variance;
                    green = red;
                    blue = red;
                    if (red < 0) {
                        red = 0;
                    } else if (red > 255) {
                        red = 255;
                    }
                    if (green < 0) {
                        green = 0;
                    } else if (green > 255) {
                        green = 255;
                    }
                    if (blue < 0) {
                        blue = 0;
                    } else if (blue > 255) {
                        blue = 255;
                    }
                    g.setColor(red * 5 / 8, green, blue * 5 / 8);
                } else {
                    // nextInt() % variance lies strictly between -variance and variance, so base
                    // 128 with variance 24 gives 105 to 151 before clamping to 0..255.
                    red = baseColor + random.nextInt() % variance;
                    green = red;
                    blue = red;
                    if (red < 0) {
                        red = 0;
                    } else if (red > 255) {
                        red = 255;
                    }
                    if (green < 0) {
                        green = 0;
                    } else if (green > 255) {
                        green = 255;
                    }
                    if (blue < 0) {
                        blue = 0;
                    } else if (blue > 255) {
                        blue = 255;
                    }

                    // Only the green channel is set, so the tile comes out in shades of green.
                    g.setColor(0, green, 0);
                }

                g.drawLine(x, y, x, y);
            }
        }

        return noiseImage;
    } 
}
