/*
 * An image held as a row-major int pixel array with its own width and height. scaled and resize
 * both hand the work to scaleInto, passing the source width and height, then the target height
 * before the target width, and a buffer one source row long. scaled returns a new image, while
 * resize swaps this image's size and array. rotate and getGraphics throw.
 */
package unnamed;

public class RgbImage extends ImageBuffer
{
    private int width;
    private int height;
    private int pixels[];
    
    public RgbImage(int pixelData[], int i, int j)
    {
        super(null);
        width = i;
        height = j;
        pixels = pixelData;
    }

    public ImageBuffer scaled(int i, int j)
    {
        int k = getWidth();
        int i1 = getHeight();
        // When the size already matches, this very object is returned, not a copy.
        if(k == i && i1 == j)
            return this;
        int rowBuffer[] = new int[k];
        int scaledPixels[] = new int[i * j];
        // Scaling a 100x50 image to 40x20 uses an 800-element target array and a 100-int row
        // buffer.
        scaleInto(k, i1, j, i, rowBuffer, scaledPixels);
        return new RgbImage(scaledPixels, i, j);
    }

    public void resize(int i, int j)
    {
        int k = getWidth();
        int l = getHeight();
        if(k == i && l == j)
        {
            return;
        } else
        {
            int rowBuffer[] = new int[k];
            int scaledPixels[] = new int[i * j];
            scaleInto(k, l, j, i, rowBuffer, scaledPixels);
            width = i;
            height = j;
            pixels = scaledPixels;
            return;
        }
    }

    public ImageBuffer rotate(int i)
    {
        throw new RuntimeException("The rotate method is not supported by RGB images at the moment");
    }

    public OffsetGraphics getGraphics()
    {
        throw new RuntimeException("RGBImage objects can't be modified via graphics");
    }

    public int[] getAllPixels()
    {
        return pixels;
    }

    void copyPixels(int dest[], int offset, int scanLength, int x, int y, int w, int h)
    {
        // Reading starts at y * width + x; for example x = 2, y = 3 on a 10-wide image gives 32.
        // Each pass moves down one image row, while destination rows are packed w entries apart
        // from offset.
        int src = y * width + x;
        for(int row = 0; row < h; row++)
        {
            int rowStart = row * w;
            for(int col = 0; col < w; col++)
                dest[offset + rowStart + col] = pixels[src + col];

            src += width;
        }
    }

    void draw(OffsetGraphics g, int i, int j)
    {
        g.drawPixelsClipped(pixels, 0, width, i, j, width, height, true);
    }

    public int getWidth()
    {
        return width;
    }

    public int getHeight()
    {
        return height;
    }
}
