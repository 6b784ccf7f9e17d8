package Data;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Sprite sheet or palette-coded cell grid. In image mode, cells are rectangles cut from one image;
 * otherwise each cell has its own pixel array.
 */
public final class TileMap {

    public TileCell[][] cells; //array of TileCells
    private short[] palette;   //Color Values
    private Image image;//.png file  

    private int cellWidth = 12;  //common dimensions for all cells in this Map
    private int cellHeight = 15;
    private int columns;    //dimensions of the cell Array
    private int rows;
    
    private boolean imageMode = true;
    public byte[] rawData;

    /**
     * Image mode: the grid size is how many whole cells fit in the image, so any remainder pixels
     * on the right and bottom are never drawn.
     */
    public TileMap(String fileName, int cellW, int cellH) {
        imageMode = true;
        try {
            image = Image.createImage(fileName);
        } catch (IOException e) {
            e.printStackTrace();
            image = null;
        }

        columns = image.getWidth() / cellW;
        rows = image.getHeight() / cellH;
        this.setCellSize(cellW, cellH);
    }

    /**
     * Pixel mode with a fixed 9x10 grid and a 34-entry palette. A null file name leaves every cell
     * null, so nothing can be drawn from it.
     */
    public TileMap(String fileName) {
        columns = 9;
        rows = 10;
        imageMode = false;
        palette = new short[34];
        System.gc();
        
        cells = new TileCell[rows][columns];
        if (fileName == null) {
            return;
        }
        
        loadPalette(fileName);
    }

    /**
     * Reads exactly size bytes into rawData. A read failure stops quietly and leaves the remaining
     * bytes as zero.
     */
    public final void loadRaw(String file, int size) {
        rawData = new byte[size];
        InputStream is = getClass().getResourceAsStream(file);
        DataInputStream dis = new DataInputStream(is);
        try {
            for (int i = 0; i < size; i++) {
                rawData[i] = dis.readByte();
            }
        } catch (IOException e) {
        } finally {
            try {
                dis.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Reads 34 big-endian shorts as palette colours, then decodes the cells. The palette must be
     * filled first because cell pixels are looked up in it.
     */
    public final synchronized void loadPalette(String fileName) {
        InputStream is = getClass().getResourceAsStream(fileName);
        DataInputStream dis = new DataInputStream(is);
        try {
            for (int i = 0; i < palette.length; i++) {
                palette[i] = dis.readShort();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                dis.close();
            } catch (IOException e) {
            }
        }
        buildCells();
    }

    /**
     * Record layout per cell, row by row: a width byte, a height byte, then width*height
     * palette-index bytes.
     */
    private void buildCells() {//Reads cell sizes and Pixel data
        loadRaw("/units.raw", 19846);
        ByteArrayInputStream bais = new ByteArrayInputStream(rawData);
        DataInputStream dis = new DataInputStream(bais);

        // Only refilled when the array is null. Existing cells are reused below.
        if (cells == null) {
            cells = new TileCell[rows][columns];
        }

        for (int r = 0; r < cells.length; r++) {
            for (int c = 0; c < cells[r].length; c++) {
                try {
                    // A new cell takes its size from the stream.
                    if (cells[r][c] == null) {
                        cells[r][c] = new TileCell(this, dis.readByte(), dis.readByte());

                        // The common cell size only grows, to the largest cell, and never drops
                        // below the 12x15 start values.
                        if (cellWidth < cells[r][c].width) {
                            cellWidth = cells[r][c].width;
                        }
                        if (cellHeight < cells[r][c].height) {
                            cellHeight = cells[r][c].height;
                        }
                        cells[r][c].pixels = new short[cells[r][c].pixelCount];

                    } else {
                        if (cells[r][c].pixels == null) {
                            cells[r][c].pixels = new short[cells[r][c].pixelCount];
                        } else {
                            dis.skip(2);
                        }
                    }
                    //read pixels
                    for (int b = 0; b < cells[r][c].pixelCount; b++) {
                        cells[r][c].pixels[b] = palette[dis.readByte()];
                    }
                } catch (IOException e) {
                }
            }
        }
        // The raw buffer is needed only for decoding and is dropped to free memory.
        rawData = null;
        System.gc();
    }

    /* Sets the height and width of every cell in the Map
     * @param(cellW) desired width of every cell in pixels
     * @param(cellH) desired height of every cell in pixels
     */
    private void setCellSize(int cellW, int cellH) {
        this.cellWidth = cellW;
        this.cellHeight = cellH;
    }

    /* Draws the cell with the given index, counted row by row, at a specified coordinate
     * @param(cellIndex) index of the cell in the Array
     * @param(xPos) top left pixel of where to begin drawing Cell
     * @param(yPos) top left pixel of where to begin drawing Cell
     */
    public final void drawCell(int cellIndex, int xPos, int yPos, Graphics g) {
        int row = cellIndex / columns;
        int col = cellIndex % columns;
        drawCellClipped(row, col, xPos, yPos, g);
    }

    /**
     * Draws in image mode only, and skips cells wholly outside the current clip.
     */
    public final void drawCellClipped(int row, int col, int xPos, int yPos, Graphics g) 
    {
        if (imageMode) {
            int clipX = g.getClipX(), clipY = g.getClipY(),
                    clipW = g.getClipWidth(), clipH = g.getClipHeight();
            if(xPos <= clipX+clipW && yPos <= clipY+clipH && xPos + cellWidth >= clipX && yPos + cellHeight>= clipY){
                    // Shifting the whole image by the cell's offset and clipping to one cell shows
                    // only that cell. The caller's clip is restored afterwards.
                    g.clipRect(xPos, yPos, cellWidth, cellHeight);
                    g.drawImage(image, xPos - (col * cellWidth), yPos - (row * cellHeight), Graphics.TOP | Graphics.LEFT);
                    g.setClip(clipX, clipY, clipW, clipH);
            }
        }
    }

    /* Draws a cell; pixel cells are centred in the common cell size and
     * cut off at the top and left screen edges.
     */
    public final void drawCellCentered(int row, int col, int xPos, int yPos, Graphics g) 
    {
        if (imageMode) {
            int clipX = g.getClipX(), clipY = g.getClipY(),
                    clipW = g.getClipWidth(), clipH = g.getClipHeight();
            // Replaces, rather than intersects, the caller's clip, then restores it.
            g.setClip(xPos, yPos, cellWidth, cellHeight);
            g.drawImage(image, xPos - (col * cellWidth), yPos - (row * cellHeight), Graphics.TOP | Graphics.LEFT);
            g.setClip(clipX, clipY, clipW, clipH);
        } else {
            TileCell cell = cells[row][col];
            
            // Subtraction binds tighter than the shift, so this is half the size difference.
            int cellX = xPos + (cellWidth - cell.width >> 1);
            int cellY = yPos + (cellHeight - cell.height >> 1);

            DirectGraphics dg;
            if ( cellX >= 0 && cellY >= 0) {
                dg = DirectUtils.getDirectGraphics(g);
                // The scanline length is the cell width.
                dg.drawPixels(cell.pixels, true, 0, cell.width, cellX, cellY, cell.width, cell.height, 0, DirectGraphics.TYPE_USHORT_4444_ARGB);
            } else if (cellX + cell.width > 0 && cellY + cell.height >0) {
                int offset = 0;
                int x = cellX;
                int y = cellY;
                int w = cell.width;
                int h = cell.height;
                
                if (cellY < 0) {
                    // Each hidden row skips one full scanline of cell.width pixels.
                    offset = -cellY*cell.width;
                    y = 0;
                    h = h+cellY;
                }
                
                if (cellX < 0) {
                    offset = offset-cellX;
                    x = 0;
                    w = w+cellX;
                }

                dg = DirectUtils.getDirectGraphics(g);
                dg.drawPixels(cell.pixels, true, offset, cell.width, x, y, w, h, 0, DirectGraphics.TYPE_USHORT_4444_ARGB);
            }
        }
    }


    public final int getCellWidth() {
        return cellWidth;
    }

    public final int getCellHeight() {
        return cellHeight;
    }
}
