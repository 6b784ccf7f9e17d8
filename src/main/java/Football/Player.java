package Football;

import Data.TileMap;

/**
 * A footballer, drawn from the pixel-mode TileMap of the units.
 */
public final class Player extends Sprite {

    public Player(TileMap units) {
        super(units);
        // One standing frame for each heading
        for (int h = 0; h < 8; h++) {
            // Cell {0, h}: row 0, column h of the units map.
            setAnimation(h, new int[][]{{0, h}});
        }
    }

    // Whether its centre is within rangeX and rangeY of (x, y)
    public final boolean isNear(int x, int y, int rangeX, int rangeY) {
        // Measured from its centre, so the sprite's size does not widen the range.
        return Math.abs(getX() + halfWidth - x) <= rangeX && Math.abs(getY() + halfHeight - y) <= rangeY;
    }
}
