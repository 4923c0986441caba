package unnamed;

/**
 * A width and a height. Equal sizes are equal keys, so a Dimension can key a Hashtable.
 */
public class Dimension {
    private int width;
    private int height;

    public Dimension() {
    }

    public Dimension(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public boolean equals(Object obj) {
        return obj instanceof Dimension && ((Dimension) obj).width == width && ((Dimension) obj).height == height;
    }

    public int hashCode() {
        return width * 31 + height;
    }

    public String toString() {
        return "width = " + width + " height = " + height;
    }
}
