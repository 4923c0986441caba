package unnamed;

/**
 * A text cell of a chat line, drawn in its channel colour.
 */
final class NamedLabel extends Action2 {
    private final int color;
    private final String text;

    NamedLabel(int color, String text) {
        this.color = color;
        this.text = text;
    }

    public int execute(OffsetGraphics g, Font2 font, int x, int y) {
        g.setColor(color);
        g.setFont(font);
        g.drawString(text, x, y);
        return font.stringWidth(text);
    }

    public String toString() {
        return text;
    }
}
