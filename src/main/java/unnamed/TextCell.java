package unnamed;

/**
 * A text cell of a chat line, drawn in its channel colour.
 */
final class TextCell extends ChatCell {
    private final int color;
    private final String text;

    TextCell(int color, String text) {
        this.color = color;
        this.text = text;
    }

    /**
     * Returns the width drawn, so the caller can place the next cell at x plus that width.
     */
    public int draw(OffsetGraphics g, UiFont font, int x, int y) {
        g.setColor(color);
        g.setFont(font);
        g.drawString(text, x, y);
        return font.stringWidth(text);
    }

    public String toString() {
        return text;
    }
}
