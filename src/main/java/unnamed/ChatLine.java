package unnamed;

import java.util.Vector;

/**
 * One wrapped line of the chat log: text and icon cells drawn left to right.
 */
class ChatLine {
    /**
     * Cells in drawing order, left to right.
     */
    private final Vector cells = new Vector();

    ChatLine() {
    }

    void addCell(ChatCell cell) {
        cells.addElement(cell);
    }

    boolean isEmpty() {
        return cells.isEmpty();
    }

    /**
     * Each cell reports its advance, which moves the next cell right.
     */
    void draw(OffsetGraphics g, UiFont font, int x, int y) {
        for (int i = 0; i < cells.size(); i++) {
            // Example: cells with advances 12 and 8, starting at x = 0, draw at 0 and 12.
            x += ((ChatCell) cells.elementAt(i)).draw(g, font, x, y);
        }
    }
}
