package unnamed;

/**
 * A line border: the widget's background in its style colour, framed by a darker line of the given
 * thickness. Paints in the parent's coordinates, at the widget's bounds.
 */
public class Border {
    private final int thickness;

    public Border(int thickness) {
        this.thickness = thickness;
    }

    /**
     * Always true; there is nothing to load.
     */
    public boolean isLoaded() {
        return true;
    }

    public void paint(OffsetGraphics g, Widget widget) {
        Style style = widget.getSkin();
        g.setColor(widget.isFocused() && widget.isHighlighted() ? style.getHighlightColor() : style.getColor());
        g.fillRect(widget.getBoundsX(), widget.getBoundsY(), widget.getBoundsWidth(), widget.getBoundsHeight(), style.getTransparency());
    }

    /**
     * Draws the frame in the current colour, darkened.
     */
    public void paintForeground(OffsetGraphics g, Widget widget) {
        // Darkens whatever colour is current, so paint must set the colour first.
        g.darken(96);
        for (int i = 0; i < thickness; i++) {
            // Each pass insets by one pixel. Thickness 2 on a 20x10 widget draws 19x9 at offset 0,
            // then 17x7 at offset 1.
            g.drawRect(widget.getBoundsX() + i, widget.getBoundsY() + i, widget.getBoundsWidth() - 1 - 2 * i, widget.getBoundsHeight() - 1 - 2 * i);
        }
    }

    /**
     * A frame looks the same on a focused widget.
     */
    public Border getFocusedBorder() {
        return this;
    }
}
