package Data;

/** Size and pixel data of one cell of a TileMap.
 */
final class TileCell {
    
    byte width;//dimensions in pixels
    byte height;
    short[] pixels; //pixel color data 
    int pixelCount;

    public TileCell(TileMap cellTiles, byte w, byte h) {
        this.width = w;
        this.height = h;
        // Number of pixel entries in the row-major pixel array.
        pixelCount = w * h;
    }
}
