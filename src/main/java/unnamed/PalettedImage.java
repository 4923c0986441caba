package unnamed;

/**
 * An image of palette indices, one byte per pixel, drawn row by row through the palette.
 */
public class PalettedImage extends ImageBuffer {
    /**
     * One row of colours, shared by all paletted images and grown to the widest one drawn.
     */
    static int[] rowBuffer;

    private int width;
    private int height;
    private int[] palette;
    private byte[] data;

    PalettedImage(int width, int height, int[] palette, byte[] data) {
        super(null);
        this.width = width;
        this.height = height;
        this.palette = palette;
        this.data = data;
    }

    int[] getPalette() {
        return palette;
    }

    byte[] getData() {
        return data;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    void draw(OffsetGraphics g, int x, int y) {
        drawFrame(g, x, y);
    }

    void drawFrame(OffsetGraphics g, int x, int y) {
        // The shared buffer only grows. A narrower image drawn after a wider one reuses it, and
        // only its first width entries are written and drawn.
        if (rowBuffer == null || rowBuffer.length < width) {
            rowBuffer = new int[width];
        }
        for (int row = 0; row < height; row++) {
            int offset = row * width;
            for (int col = 0; col < width; col++) {
                // & 0xFF turns the signed byte into an index from 0 to 255. The palette needs an
                // entry for every index the data uses.
                rowBuffer[col] = palette[data[offset + col] & 0xFF];
            }
            g.drawPixelsClipped(rowBuffer, 0, width, x, y + row, width, 1, true);
        }
    }

    /**
     * The indices resampled, nearest pixel, from this image's size to the new one.
     */
    byte[] scaleData(byte[] source, int newWidth, int newHeight) {
        byte[] scaled = new byte[newWidth * newHeight];
        for (int y = 0; y < newHeight; y++) {
            // Integer division. For height 10, newHeight 5 and y 3, the source row is 3*10/5 = 6,
            // starting at 6*width.
            int sourceRow = y * height / newHeight * width;
            for (int x = 0; x < newWidth; x++) {
                scaled[y * newWidth + x] = source[sourceRow + x * width / newWidth];
            }
        }
        return scaled;
    }

    void setSize(int newWidth, int newHeight) {
        // scaleData reads the old width and height, so the fields are updated only after it
        // returns.
        data = scaleData(data, newWidth, newHeight);
        width = newWidth;
        height = newHeight;
    }
}
