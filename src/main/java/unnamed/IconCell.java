/*
 * A chat cell that draws the icon for its code, returns 16 from draw, and prints its DataList
 * entry in braces.
 */
package unnamed;

final class IconCell extends ChatCell {
    private final int code;

    IconCell(int code) {
        this.code = code;
    }

    public int draw(OffsetGraphics g, UiFont font, int x, int y) {
        GameUtil.drawIconCanvas(g, x, y, code);
        return 16;
    }

    public String toString() {
        return "{" + DataList.get(code) + "}";
    }
}
