package unnamed;

import java.util.Vector;

/**
 * One wrapped line of the chat log: text and icon cells drawn left to right.
 */
class ListRow {
    private final Vector cells = new Vector();

    ListRow() {
    }

    void addCell(Action2 cell) {
        cells.addElement(cell);
    }

    boolean isEmpty() {
        return cells.isEmpty();
    }

    /**
     * Each cell reports its advance, which moves the next cell right.
     */
    void draw(OffsetGraphics g, Font2 font, int x, int y) {
        for (int i = 0; i < cells.size(); i++) {
            x += ((Action2) cells.elementAt(i)).execute(g, font, x, y);
        }
    }
}
