package unnamed;

import java.util.Vector;

/**
 * How one widget looks: colours, fill transparency, margins and paddings (sides 0 top, 1 left,
 * 2 bottom, 3 right), font, background image and painter. The widgets using it hear of changes to
 * the margin and padding.
 */
public class Style {
    // background and border colour
    private int color = 0xFFFFFF;
    // text colour
    private int fillColor = 0x000000;
    // background of the focused widget
    private int highlightColor = 0xC0D8F0;
    // alpha of the background fill; -1 (0xFF) is opaque and 0 draws nothing
    private byte transparency = (byte) 0xFF;
    /**
     * Indexed 0 top, 1 left, 2 bottom, 3 right; getMargin and getPadding throw for any other side.
     */
    private int[] margin = new int[4];
    private int[] padding = new int[4];
    private ImageBuffer image;
    private boolean stretched;
    private Border border;
    // -1 keeps the ancestors' backgrounds from being painted below this one
    private int zIndex = -1;
    private Painter painter;
    private Vector widgets = new Vector();

    public void copyFrom(Style other) {
        color = other.color;
        fillColor = other.fillColor;
        highlightColor = other.highlightColor;
        transparency = other.transparency;
        image = other.image;
        stretched = other.stretched;
        border = other.border;
        zIndex = other.zIndex;
        // Margin and padding go through the setters so that listening widgets are told; the other
        // fields change silently. The painter and the widget list are not copied.
        setMargin(other.margin[0], other.margin[1], other.margin[2], other.margin[3]);
        setPadding(other.padding[0], other.padding[1], other.padding[2], other.padding[3]);
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    public int getHighlightColor() {
        return highlightColor;
    }

    void setHighlightColor(int highlightColor) {
        this.highlightColor = highlightColor;
    }

    /**
     * Sets the alpha of the background fill, 0 to 255.
     */
    public void setTransparency(int transparency) {
        // The cast keeps the low 8 bits, so 255 is stored as -1 and 256 as 0.
        this.transparency = (byte) transparency;
    }

    public byte getTransparency() {
        return transparency;
    }

    public int getMargin(int side) {
        return margin[side];
    }

    public void setMargin(int top, int left, int bottom, int right) {
        margin = new int[] { top, left, bottom, right };
        // Widgets are told on every call, even when the values are unchanged.
        notifyWidgets("margin");
    }

    public int getPadding(int side) {
        return padding[side];
    }

    public void setPadding(int top, int left, int bottom, int right) {
        padding = new int[] { top, left, bottom, right };
        notifyWidgets("padding");
    }

    /**
     * This is always the shared default font; a Style keeps no font of its own.
     */
    public UiFont getFont() {
        return UiFont.getDefault();
    }

    public ImageBuffer getImage() {
        return image;
    }

    public void setImage(ImageBuffer image, boolean stretched) {
        this.image = image;
        this.stretched = stretched;
    }

    public boolean isStretched() {
        return stretched;
    }

    public Border getBorder() {
        return border;
    }

    public void setBorder(Border border) {
        this.border = border;
    }

    /**
     * There is no setter, so zIndex changes only through copyFrom.
     */
    public int getZIndex() {
        return zIndex;
    }

    public Painter getPainter() {
        return painter;
    }

    public void setPainter(Painter painter) {
        this.painter = painter;
    }

    public void addWidget(Widget widget) {
        // Duplicates are skipped so that a widget hears each change once.
        if (!widgets.contains(widget)) {
            widgets.addElement(widget);
        }
    }

    public void removeWidget(Widget widget) {
        widgets.removeElement(widget);
    }

    private void notifyWidgets(String attribute) {
        // Every registered widget must implement StyleListener, or the cast throws.
        for (int i = 0; i < widgets.size(); i++) {
            ((StyleListener) widgets.elementAt(i)).styleChanged(attribute, this);
        }
    }
}
