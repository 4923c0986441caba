package unnamed;

final class BracedLabel extends Action2 {
    private final int code;

    BracedLabel(int code) {
        this.code = code;
    }

    /**
     * Draws the icon for code and reports a fixed 16-pixel advance.
     */
    public int execute(OffsetGraphics g2d, Font2 font, int x, int y) {
        GameUtil.drawIconCanvas(g2d, x, y, code);
        return 16;
    }

    public String toString() {
        return "{" + DataList.get(code) + "}";
    }
}
