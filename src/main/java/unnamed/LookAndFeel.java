package unnamed;

import javax.microedition.lcdui.TextField;

/**
 * The look and feel: paints and sizes the widgets that leave it to the theme, and the scroll bars.
 */
public class LookAndFeel {
    /**
     * Thickness in pixels of both scroll bars.
     */
    private static final int BAR_SIZE = 3;

    /**
     * Milliseconds a scroll animation takes.
     */
    int getDensity() {
        return 200;
    }

    int getDefaultScrollY() {
        return 0;
    }

    /**
     * Nothing to bind for this look.
     */
    void register(Widget widget) {
    }

    int getHorizontalBarSize() {
        return BAR_SIZE;
    }

    int getVerticalBarSize() {
        return BAR_SIZE;
    }

    int getScrollbarWidth() {
        return BAR_SIZE;
    }

    /**
     * A thumb along the bottom edge: start and size are fractions of the content width.
     */
    void paintHorizontalScrollBar(OffsetGraphics g, Widget widget, Length start, Length size) {
        int width = widget.getBoundsWidth();
        g.setColor(widget.getSkin().getFillColor());
        // E.g. width 120, start 0.25, size 0.5 gives a thumb at 30 px, 60 wide. The max keeps at
        // least 1 px.
        g.fillRect(widget.getBoundsX() + start.multiply(width).toInt(), widget.getBoundsY() + widget.getBoundsHeight() - BAR_SIZE,
                Math.max(1, size.multiply(width).toInt()), BAR_SIZE);
    }

    /**
     * A thumb along the right edge: start and size are fractions of the content height.
     */
    void paintVerticalScrollBar(OffsetGraphics g, Widget widget, Length start, Length size) {
        int height = widget.getBoundsHeight();
        g.setColor(widget.getSkin().getFillColor());
        // Same as the horizontal bar, measured against the bounds height.
        g.fillRect(widget.getBoundsX() + widget.getBoundsWidth() - BAR_SIZE, widget.getBoundsY() + start.multiply(height).toInt(),
                BAR_SIZE, Math.max(1, size.multiply(height).toInt()));
    }

    /**
     * The text of a password field shows as stars.
     */
    private static String shownText(String text, TextEditor editor) {
        // PASSWORD is a flag bit, so it is masked out of the other constraints.
        if ((editor.getConstraints() & TextField.PASSWORD) == 0) {
            return text;
        }
        StringBuffer stars = new StringBuffer();
        // One star per character, so widths measured on the shown text stay consistent.
        for (int i = 0; i < text.length(); i++) {
            stars.append('*');
        }
        return stars.toString();
    }

    /**
     * The lines of the text inside the paddings, in the style's text colour.
     */
    void drawText(OffsetGraphics g, TextEditor editor) {
        Style style = editor.getSkin();
        UiFont font = style.getFont();
        g.setColor(style.getFillColor());
        g.setFont(font);
        int x = editor.getBoundsX() + style.getPadding(1);
        int y = editor.getBoundsY() + style.getPadding(0);
        int count = editor.getLineCount();
        for (int i = 0; i < count; i++) {
            // Line i sits i times the font height plus the editor padding below the top.
            g.drawString(shownText(editor.getLine(i), editor), x, y + i * (font.getHeight() + editor.getPadding()));
        }
    }

    /**
     * A line before the character at the cursor.
     */
    void drawCursor(OffsetGraphics g, T9TextField field) {
        Style style = field.getSkin();
        UiFont font = style.getFont();
        // Measured on the shown text so the cursor lines up with the stars; a negative cursor
        // counts as 0.
        String before = shownText(field.getText().substring(0, Math.max(0, field.getCursorPos())), field);
        int x = field.getBoundsX() + style.getPadding(1) + font.stringWidth(before);
        int y = field.getBoundsY() + style.getPadding(0);
        g.setColor(style.getFillColor());
        // Minus 1 so the line spans exactly the font height.
        g.drawLine(x, y, x, y + font.getHeight() - 1);
    }

    /**
     * Room for the columns of wide characters across and the rows, or the wrapped lines, down.
     */
    Dimension getPreferredSize(TextEditor editor) {
        Style style = editor.getSkin();
        UiFont font = style.getFont();
        int rows = Math.max(editor.getLineCount(), editor.getRowCount());
        // 'W' serves as the widest character, e.g. 10 visible rows at 8 px gives 80 plus paddings.
        // There are at least getRowCount rows.
        return new Dimension(style.getPadding(1) + style.getPadding(3) + editor.getVisibleRows() * font.charWidth('W'),
                style.getPadding(0) + style.getPadding(2) + rows * (font.getHeight() + editor.getPadding()));
    }

    /**
     * The selected item as the renderer draws it, and an arrow pointing down at the right.
     */
    void drawComboBox(OffsetGraphics g, ComboBox box) {
        Style style = box.getSkin();
        int arrow = style.getFont().getHeight();
        int index = box.getSelectedIndex();
        // An out-of-range index such as -1 draws only the arrow.
        if (index >= 0 && index < box.getModel().size()) {
            Widget cell = box.getRenderer().createWidget(box, box.getModel().getItem(index), index, false);
            cell.setBoundsX(box.getBoundsX() + style.getPadding(1));
            cell.setBoundsY(box.getBoundsY() + style.getPadding(0));
            // Narrowed by the arrow's width so the item does not overlap it.
            cell.setBoundsWidth(box.getBoundsWidth() - style.getPadding(1) - style.getPadding(3) - arrow);
            cell.setBoundsHeight(box.getBoundsHeight() - style.getPadding(0) - style.getPadding(2));
            cell.paintSubtree(g);
        }
        int x = box.getBoundsX() + box.getBoundsWidth() - style.getPadding(3) - arrow;
        // The triangle is arrow/2 tall and centred; e.g. height 30, arrow 12 gives y 12 below the
        // top.
        int y = box.getBoundsY() + (box.getBoundsHeight() - arrow / 2) / 2;
        g.setColor(style.getFillColor());
        // Two top corners inset 2 px and the apex below the middle, so it points down.
        g.fillTriangle(x + 2, y, x + arrow - 2, y, x + arrow / 2, y + arrow / 2);
    }

    /**
     * The widest item and room for the arrow.
     */
    Dimension getComboBoxPreferredSize(ComboBox box) {
        Style style = box.getSkin();
        Dimension cell = box.getElementSize(false);
        // The arrow is as wide as the font is tall.
        return new Dimension(style.getPadding(1) + style.getPadding(3) + cell.getWidth() + style.getFont().getHeight(),
                style.getPadding(0) + style.getPadding(2) + cell.getHeight());
    }

    /**
     * One tab of a pane: a frame around its label that opens towards the page when selected.
     */
    Widget createTabCell(TabbedPane pane, String label, ImageBuffer icon, boolean selected, boolean focused, Style tabs,
            Style paneStyle, int scrollX, int scrollY, Dimension rowSize, Dimension pageSize) {
        // TabCell takes scrollX, rowSize, pageSize, scrollY in that order, unlike this method.
        TabCell cell = new TabCell(this, label, pane, selected, focused, tabs, paneStyle, scrollX, rowSize, pageSize, scrollY);
        cell.setImage(icon);
        return cell;
    }

    /**
     * The page of a pane on the tabs' background, framed in the pane's colour; the top edge is
     * left open under the selected tab.
     */
    void drawTabPage(TabbedPane pane, OffsetGraphics g, Rectangle rect, Dimension rowSize, int count, int selected, Dimension cell,
            int scrollX, int scrollY) {
        int line = pane.getCellSize();
        int x = rect.getX();
        int y = rect.getY();
        int w = rect.getSize().getWidth();
        int h = rect.getSize().getHeight();
        // Filled with the tabs' colour, then framed with the pane's colour at the pane's cell
        // size.
        g.setColor(TabbedPane.tabsOf(pane).getSkin().getColor());
        g.fillRect(x, y, w, h);
        g.setColor(pane.getSkin().getColor());
        g.fillRect(x, y, line, h);
        g.fillRect(x + w - line, y, line, h);
        g.fillRect(x, y + h - line, w, line);
        // E.g. selected 2, cell width 40, scrollX 10 gives open 70: the edge is drawn over 0–70,
        // left open over 70–110, then drawn to w.
        int open = selected * cell.getWidth() - scrollX;
        // With no valid selection the whole top edge is drawn, and after ≥ w skips the second
        // part.
        if (selected < 0 || selected >= count) {
            open = w;
        }
        // The clamp draws nothing when the selected tab starts left of the page.
        g.fillRect(x, y, Math.max(0, Math.min(open, w)), line);
        int after = open + cell.getWidth();
        if (after < w) {
            g.fillRect(x + after, y, w - after, line);
        }
    }
}
