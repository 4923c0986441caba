package unnamed;

/**
 * One cell of a chat line: a run of text or an icon. It draws itself and reports its advance.
 */
public abstract class ChatCell {

    public ChatCell() {
    }

    /**
     * Returns how far the next cell moves right; ChatLine adds it to x.
     */
    public abstract int draw(OffsetGraphics g, UiFont font, int x, int y);

    /**
     * Note the argument order: TextCell receives the int first.
     */
    public static ChatCell createText(String text, int color) {
        return new TextCell(color, text);
    }

    public static ChatCell createIcon(int code) {
        return new IconCell(code);
    }
}
