/*
 * Shows a scrolling chat log with two overlays drawn over it: a numbered menu in the bottom-left
 * corner with optional submenus to its right, and a centred choice list with an optional title.
 * Appended text is split on newlines, wrapped into rows and trimmed to the newest 75. paintContent
 * draws everything and records a hit rectangle for each row, and onMousePressed tests presses
 * against those rectangles, so a press is matched against the last paint. Keys go to the open menu
 * first, then to a pending choice list, and otherwise scroll the log or run global commands.
 */
package unnamed;

import cn.jalvotia.robber.Robber;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;

public class ChatPanel extends TextWrapPanel implements ChatView {
    /**
     * scrollOffset is how many of the newest rows are hidden below the bottom; selected indexes
     * items and subSelected indexes the open submenu's entries.
     */
    private int scrollOffset = 0, selected = 0, subSelected = 0;
    private MenuItem[] items = null;
    /**
     * Guards the changes to scrollOffset made by the page and drag scrolls, and the bottom-up draw
     * loop.
     */
    private Object lock = new Object();
    /**
     * Set by open(); the menu shows only while this holds and items is non-empty (see isExpanded).
     */
    private boolean expanded = false;
    private int focusIndex = 0;
    /**
     * The pending choice list, non-null while it shows; cleared by activate, back, and key code 3.
     */
    private MenuItem[] choices = null;
    /**
     * Set only by the boolean constructor; while false, onKeyDown ignores every key.
     */
    private boolean handlesKeys = false;
    private Vector lines = new Vector();
    protected String title = null;
    /**
     * Top of the choice box. It is computed on the first paint that shows choices, then kept and
     * shifted so the focused row stays on screen.
     */
    private int topY = -1;

    /**
     * Hit rectangles of the choice rows, keyed by their MenuItem; the four hit fields below bound
     * the whole box.
     */
    private Hashtable optionBounds = new Hashtable();
    private int hitLeft = -1;
    private int hitRight = -1;
    private int hitTop = -1;
    private int hitBottom = -1;
    /**
     * Non-interactive: keys are ignored.
     */
    public ChatPanel() {
        this(false);
    }

    /**
     * The hint argument is not stored, so this behaves like ChatPanel().
     */
    public ChatPanel(String hint) {
        this(false);
    }

    public ChatPanel(boolean interactive) {
        handlesKeys = interactive;
    }

    /**
     * Draws the hint in a grey badge at the top-right corner, with the text inset 6 pixels from
     * the right and 3 from the top; draws nothing when there is no hint.
     */
    private void drawHint(OffsetGraphics g) {
        if (super.hint == null)
            return;
        int hintWidth = super.font.stringWidth(super.hint);
        g.setColor(0x555555);
        g.fillRect(getBoundsWidth() - hintWidth - 12, 0, hintWidth + 12, super.font.getHeight() + 6);
        int x = getBoundsWidth() - hintWidth - 6;
        int y = 3;
        g.setColor(0xffffff);
        g.drawString(super.hint, x, y);
    }

    /**
     * Order matters. The background goes first. drawItems must run before drawSubOptions because
     * it sets subMenuWidth. The hint is painted last, so it stays on top. The color in effect on
     * entry is restored at the end.
     */
    public void paintContent(OffsetGraphics g) {
        super.paintContent(g);
        g.setFont(super.font);
        drawBackground(g);
        int c = g.getColor();
        g.setColor(0x00ff00);
        drawLines(g);
        drawItems(g);
        drawSubOptions(g);
        drawOptions(g);
        drawHint(g);
        g.setColor(c);
    }

    /**
     * @see #drawSubOptions(OffsetGraphics)
     */
    private void drawOptions(OffsetGraphics g) {
        // The choice list is hidden while the menu is open.
        if (isExpanded() || choices == null)
            return;

        // n counts the title as an extra row.
        int n = choices.length;
        if (title != null) {
            n++;
        }
        int fontHeight = super.font.getHeight();
        int lineSpacing = 5;
        int hintHeight = fontHeight + lineSpacing;
        int hintWidth = maxTextWidth(super.font, choices) + 20;
        // The box has one row per entry plus a 5-pixel top margin: with a 12-pixel font, three
        // choices and a title, 17 * 4 + 5 = 73.
        int h = (fontHeight + lineSpacing) * n + lineSpacing;
        // (W - w + 20) / 2 - 10 equals (W - w) / 2, which centres the box: with W = 240 and w =
        // 100, x = 70.
        int x = (getBoundsWidth() - hintWidth + 20) / 2 - 10;
        if (topY == -1) {
            topY = (getBoundsHeight() - h) / 2;
        }
        // y is the top of the focused row, skipping the title row when there is one.
        int y = topY + hintHeight * (title != null ? focusIndex + 1 : focusIndex);
        int bottom = y + hintHeight;
        // Shifts the whole box one row at a time until the focused row is inside the bounds: down
        // while the row starts above the top, up while its bottom passes the bounds height. The
        // shift is stored in topY, so it lasts across paints.
        while (y < 0) {
            y += hintHeight;
            topY += hintHeight;
            bottom += hintHeight;
        }
        while (bottom > getBoundsHeight()) {
            bottom -= hintHeight;
            topY -= hintHeight;
        }
        int top = topY;
        int wrapMargin = 10;
        g.setColor(0x555555);
        g.fillRect(x,
                top,
                hintWidth,
                h);
        int textY = top + lineSpacing;
        // Rebuilt on every paint, so rows of an earlier list can't be hit.
        optionBounds.clear();
        // hit rows are kept 28 pixels below the drawn text rows
        y = top + 28;
        this.hitLeft = x;
        this.hitRight = x + hintWidth;
        this.hitTop = top + 2 + 28;
        this.hitBottom = top + h + 28;
        // The title takes a text row but gets no hit rectangle.
        if (title != null) {
            g.setColor(0xffffff);
            g.drawString(title, x + wrapMargin, textY);
            textY += fontHeight + lineSpacing;
            y += hintHeight;
        }

        for (int i = 0; i < choices.length; i++) {
            optionBounds.put(choices[i],
                    new Rectangle(x, y, new Dimension(hintWidth, hintHeight)));
            if (i == focusIndex) {
                g.setColor(0x99cc00);
                g.fillRect(x, y - 2 - hintHeight, hintWidth, hintHeight);
            }
            g.setColor(i == focusIndex ? 0x555555 : 0xffffff);
            // Numbering starts at 1, matching the digit keys, where KEY_NUM1 selects index 0.
            g.drawString((i + 1) + ". " + choices[i].getName(),
                    x + wrapMargin,
                    textY);
            textY += fontHeight + lineSpacing;
            y += hintHeight;
        }
    }

    private int subMenuWidth = 0;

    /**
     * Draws the submenu whenever the selected item is a SubMenuItem with entries, whether or not
     * inSub is set. Its highlight shows only while inSub holds. The row rectangles it stores are
     * read by onMousePressed.
     */
    private void drawSubOptions(OffsetGraphics g) {
        if (!isExpanded() || !(items[selected] instanceof SubMenuItem))
            return;
        SubMenuItem subMenu = (SubMenuItem) items[selected];
        if (subMenu.getItems() == null || subMenu.getItems().length == 0)
            return;
        int fontHeight = super.font.getHeight();
        int lineSpacing = 5;
        int hintHeight = fontHeight + lineSpacing;
        int h = hintHeight * subMenu.getItems().length + lineSpacing;
        int hintWidth = maxTextWidth(super.font, subMenu.getItems()) + 20;
        // Placed right of the main menu. drawItems runs before this in paintContent, so subMenuWidth is
        // current.
        int x = this.subMenuWidth + 2;
        // Lines the submenu up with the selected main-menu row, clamped to the bounds.
        int y = subMenuX(h);
        int wrapMargin = 10;
        g.setColor(0x555555);
        g.fillRect(x,
                y,
                hintWidth,
                h);
        int textY = y + lineSpacing;
        subBounds.clear();
        // Hit rows start 30 pixels below the box top: the 28-pixel shift plus 2.
        int rowY = y + 28 + 2;
        this.subHitLeft = x;
        this.subHitRight = subHitLeft + hintWidth;
        this.subHitTop = y + 28;
        this.subHitBottom = y + h + 28;
        for (int i = 0; i < subMenu.getItems().length; i++) {
            subBounds.put(subMenu.getItems()[i],
                    new Rectangle(x, rowY, new Dimension(hintWidth, hintHeight)));
            if (i == subSelected && inSub) {
                g.setColor(0x99cc00);
                g.fillRect(x, rowY - lineSpacing - hintHeight, hintWidth, hintHeight);
            }
            g.setColor(i == subSelected && inSub ? 0x555555 : 0xffffff);
            g.drawString((i + 1) + ". " + subMenu.getItems()[i].getName(),
                    x + wrapMargin,
                    textY);
            textY += fontHeight + lineSpacing;
            rowY += hintHeight;
        }
    }

    /**
     * Outer box and per-entry rectangles of the submenu, written here and read by onMousePressed.
     */
    private int subHitLeft = -1;
    private int subHitRight = -1;
    private int subHitTop = -1;
    private int subHitBottom = -1;
    private Hashtable subBounds = new Hashtable();

    /**
     * Returns the vertical position of the submenu: the main menu's top plus the selected row
     * count, lifted so that height h still fits. With bounds height 320, subMenuHeight 90, a
     * 12-pixel font and selected 2, y = 320 - 90 + 34 = 264; for h = 90 the box would end at 354,
     * so y becomes 230.
     */
    private int subMenuX(int h) {
        int y = getBoundsHeight() - subMenuHeight + selected * (super.font.getHeight() + 5);
        if (y + h > getBoundsHeight())
            y = getBoundsHeight() - h;
        return y;
    }

    /**
     * @see #subMenuX(int)
     */
    private int subMenuHeight = 0;

    /**
     * Draws the main menu flush with the bottom-left corner, one row per item plus a 5-pixel
     * margin. It stores the box size in subMenuHeight and subMenuWidth for the submenu. A
     * right-pointing triangle marks each entry that opens a submenu.
     */
    private void drawItems(OffsetGraphics g) {
        if (!isExpanded())
            return;
        int fontHeight = super.font.getHeight();
        int lineSpacing = 5;
        int hintHeight = fontHeight + lineSpacing;
        subMenuHeight = hintHeight * items.length + lineSpacing;
        int hintWidth = maxTextWidth(super.font, items) + 20;
        subMenuWidth = hintWidth;
        int x = 0, y = getBoundsHeight() - subMenuHeight;
        int wrapMargin = 6;
        g.setColor(0x555555);
        g.fillRect(x,
                y,
                hintWidth,
                subMenuHeight);
        int textY = y + lineSpacing;
        // Outer hit box of the menu; onMousePressed checks it before looking at single rows.
        itemLeft = x;
        itemRight = itemLeft + subMenuWidth;
        itemTop = y + 28 + 2;
        itemBottom = y + subMenuHeight + 28;
        int rowY = y + 2 + 28;
        itemBounds.clear();
        for (int i = 0; i < items.length; i++) {
            itemBounds.put(items[i],
                    new Rectangle(x, rowY, new Dimension(hintWidth, hintHeight)));
            if (i == selected) {
                g.setColor(0x99cc00);
                g.fillRect(x, rowY - lineSpacing - hintHeight, hintWidth, hintHeight);
            }
            g.setColor(i == selected ? 0x555555 : 0xffffff);
            g.drawString((i + 1) + ". " + items[i].getName(),
                    x + wrapMargin,
                    textY);
            if (items[i] instanceof SubMenuItem) {
                // The triangle's tip sits 8 pixels in from the right edge, centred on the text
                // row.
                int ax = subMenuWidth - 8;
                int ay = textY + super.font.getHeight() / 2;
                g.fillTriangle(ax, ay, ax - 4, ay - 4, ax - 4, ay + 4);
            }
            textY += fontHeight + lineSpacing;
            rowY += hintHeight;
        }
    }

    private boolean isExpanded() {
        return expanded && items != null && items.length > 0;
    }

    /**
     * Finds the widest "9. name" label, so the box fits its numbered rows; returns 0 for an empty
     * array.
     */
    private int maxTextWidth(UiFont font, MenuItem[] items) {
        int re = 0;
        for (int i = 0; i < items.length; i++) {
            int len = font.stringWidth("9. " + items[i].getName());
            if (len > re) {
                re = len;
            }
        }
        return re;
    }

    /**
     * x centres the panel's bounds within the canvas width. When overflows reports that the rows
     * overflow, drawing starts at the bottom and walks upward until it leaves the top. Otherwise
     * rows go top down from y = 2. Example: with 40 rows and offset 5, the bottom row is index 34.
     */
    private void drawLines(OffsetGraphics graphics) {
        Vector lines = this.lines;
        int x = (canvas.getWidth() - getBoundsWidth()) / 2;
        int y = 0;
        if (overflows(lines)) {
            y = getBoundsHeight() - super.font.getHeight();
            synchronized (lock) {
                for (int i = lines.size() - 1 - scrollOffset; i >= 0 && i < lines.size() && y >= 0; i--) {
                    ChatLine row = (ChatLine) lines.elementAt(i);
                    row.draw(graphics, super.font, x, y);
                    y -= super.gap + super.font.getHeight();
                }
            }
        } else {
            y = 2;
            for (int i = 0; i < lines.size(); i++) {
                ChatLine row = (ChatLine) lines.elementAt(i);
                row.draw(graphics, super.font, x, y);
                y += super.gap + super.font.getHeight();
            }
        }
    }

    /**
     * Handles keys while the menu is open and no submenu is entered. Game actions come first: UP
     * and DOWN wrap around the items, RIGHT enters a non-empty submenu, and FIRE activates a plain
     * item or enters a submenu. Keys with any other action fall through to the raw-code checks.
     */
    private void handleMenuKey(int code) {
        if (inSub) {
            handleSubKey(code);
            return;
        }
        switch (canvas.getGameAction(code)) {
            case Canvas.DOWN:
                selected++;
                if (selected >= items.length)
                    selected = 0;
                repaint();
                return;
            case Canvas.RIGHT:
                MenuItem item = items[selected];
                if (item instanceof SubMenuItem) {
                    if (((SubMenuItem) item).getItems() != null && ((SubMenuItem) item).getItems().length > 0) {
                        inSub = true;
                        repaint();
                    }
                }
                return;
            case Canvas.UP:
                selected--;
                if (selected < 0)
                    selected = items.length - 1;
                repaint();
                return;
            case Canvas.FIRE:
                MenuItem selectedItem = items[selected];
                if (!(selectedItem instanceof SubMenuItem)) {
                    activate(selected);
                } else {
                    SubMenuItem subMenu = (SubMenuItem) selectedItem;
                    if (subMenu.getItems() != null && subMenu.getItems().length > 0) {
                        inSub = true;
                        repaint();
                    }
                }
                return;
        }
        // key code 3 closes the menu, key code 1 activates the selection
        if (code == 3) {
            expanded = false;
            subSelected = 0;
            selected = 0;
            inSub = false;
            repaint();
            notifyScrollPosition();
            return;
        }
        if (code == 1) {
            MenuItem selectedItem = items[selected];
            if (!(selectedItem instanceof SubMenuItem)) {
                activate(selected);
            } else {
                SubMenuItem subMenu = (SubMenuItem) selectedItem;
                if (subMenu.getItems() != null && subMenu.getItems().length > 0) {
                    inSub = true;
                    repaint();
                }
            }
            return;
        }
        // Digit keys map to indexes: '1' gives 0 and '9' gives 8. '0' gives -1 and, like any code
        // outside the items, is ignored here.
        int index = code - Canvas.KEY_NUM1;
        if (index < 0 || index >= items.length) {
            return;
        }
        MenuItem selectedItem = items[index];
        if (selectedItem instanceof SubMenuItem) {
            SubMenuItem subMenu = (SubMenuItem) selectedItem;
            if (subMenu.getItems() != null && subMenu.getItems().length > 0) {
                // Enters a non-empty submenu and moves the selection to it; an empty one is
                // ignored.
                inSub = true;
                selected = index;
                repaint();
            }
        } else {
            activate(index);
        }
    }

    /**
     * A key matching a game action returns before the raw code checks, as in handleMenuKey. Non-digit
     * codes give an out-of-range index that activate ignores.
     */
    private void handleSubKey(int code) {
        SubMenuItem subMenu = (SubMenuItem) items[selected];
        switch (canvas.getGameAction(code)) {
            case Canvas.DOWN:
                subSelected++;
                if (subSelected >= subMenu.getItems().length)
                    subSelected = 0;
                repaint();
                return;
            case Canvas.UP:
                subSelected--;
                if (subSelected < 0)
                    subSelected = subMenu.getItems().length - 1;
                repaint();
                return;
            case Canvas.FIRE:
                activate(subSelected);
                return;
            // LEFT goes back to the main menu and resets the submenu focus.
            case Canvas.LEFT:
                inSub = false;
                subSelected = 0;
                repaint();
                return;
        }
        if (code == 3) {
            expanded = false;
            subSelected = 0;
            selected = 0;
            inSub = false;
            repaint();
            notifyScrollPosition();
            return;
        }
        if (code == 1) {
            activate(subSelected);
            return;
        }
        // '0' gives -1, which activate maps to the tenth entry when the submenu has ten or more.
        activate(code - Canvas.KEY_NUM1);
    }

    /**
     * Fires entry index of the overlay that is showing: the entered submenu, else the open menu,
     * else the choice list. An index past the end is ignored. -1 stands for the tenth entry, so
     * '0' picks entry 10 of a list of ten or more. The menu is closed and its selection reset
     * before the item's handler runs; a choice's handler runs first and the list is cleared after.
     * notifyScrollPosition runs unless an index check returns early.
     */
    private void activate(int index) {
        // Non-digit keys land here. KEY_STAR is 42, which gives 42 - 49 = -7.
        if (index < -1)
            return;
        MenuItem item;
        if (isExpanded()) {
            if (inSub) {
                SubMenuItem subMenuItem = (SubMenuItem) items[selected];
                if (index >= subMenuItem.getItems().length)
                    return;
                else if (index == -1 && subMenuItem.getItems().length < 10)
                    return;
                else if (index == -1)
                    index = 9;
                item = subMenuItem.getItems()[index];
            } else {
                if (index >= items.length)
                    return;
                else if (index == -1 && items.length < 10)
                    return;
                else if (index == -1)
                    index = 9;
                item = items[index];
            }
            inSub = false;
            expanded = false;
            selected = 0;
            subSelected = 0;
            repaint();
            item.onEvent(new ActionEvent(item));
        } else if (choices != null) {
            if (index >= choices.length)
                return;
            else if (index == -1 && choices.length < 10)
                return;
            else if (index == -1)
                index = 9;
            item = choices[index];
            item.onEvent(new ActionEvent(item));
            focusIndex = 0;
            choices = null;
            repaint();
        }
        notifyScrollPosition();
    }

    /**
     * Dispatches in priority order: the open menu, then pending choices, then scrolling and global
     * commands. Both switches below run for the same key: the first acts on its game action, the
     * second on its raw code.
     */
    public void onKeyDown(int code) {
        if (!handlesKeys)
            return;
        if (isExpanded()) {
            handleMenuKey(code);
            return;
        }
        if (choices != null) {
            handleChoiceKey(code);
            return;
        }
        // The offset counts hidden newest rows. DOWN and RIGHT decrease it, moving toward the
        // newest text; UP and LEFT increase it, moving toward older text.
        switch (canvas.getGameAction(code)) {
            case Canvas.DOWN:
                lineUp();
                break;
            case Canvas.UP:
                lineDown();
                break;
            case Canvas.LEFT:
                scrollDown();
                break;
            case Canvas.RIGHT:
                scrollUp();
                break;
        }

        switch (code) {
            case Canvas.KEY_STAR:
                Robber.getInstance().getController().openMenu();
                break;
            case Canvas.KEY_NUM0:
                Robber.getInstance().getController().openSettings();
                break;
            case Canvas.KEY_NUM1:
                TaskController.getInstance().toggleTask();
                break;
            case Canvas.KEY_NUM2:
                lineDown();
                break;
            case Canvas.KEY_NUM3:
                TaskController.getInstance().toggleSuspend();
                break;
            case Canvas.KEY_NUM4:
                scrollDown();
                break;
            case Canvas.KEY_NUM5:
                Robber.getInstance().toggleLogin();
                break;
            case Canvas.KEY_NUM6:
                scrollUp();
                break;
            case Canvas.KEY_NUM7:
                // If the second item is a plain MenuItem, it fires at once. Otherwise the menu
                // opens with the second entry already entered as a submenu.
                if (items.length > 1 && items[1] != null && !(items[1] instanceof SubMenuItem)) {
                    items[1].onEvent(new ActionEvent(items[1]));
                } else {
                    Robber.getInstance().getController().setMenuMode(true);
                    Robber.getInstance().getController().start();
                    expanded = true;
                    selected = 1;
                    inSub = true;
                    repaint();
                }
                break;
            case Canvas.KEY_NUM8:
                lineUp();
                break;
            case Canvas.KEY_NUM9:
                Robber.getInstance().confirmExit();
                break;
        }
    }

    /**
     * Handles keys while a choice list is pending. The switch uses break rather than return, so
     * every key, even one matched by a game action, also reaches the raw-code checks below. Code 3
     * dismisses the list and sends "cnt"; code 1 fires the focused choice; other codes are treated
     * as digit selections.
     */
    private void handleChoiceKey(int code) {
        switch (canvas.getGameAction(code)) {
            case Canvas.DOWN:
                focusIndex++;
                if (focusIndex >= choices.length)
                    focusIndex = 0;
                repaint();
                break;
            case Canvas.UP:
                focusIndex--;
                if (focusIndex < 0)
                    focusIndex = choices.length - 1;
                repaint();
                break;
            case Canvas.FIRE:
                activate(focusIndex);
                break;
        }
        if (code == 3) {
            choices = null;
            focusIndex = 0;
            Robber.getInstance().getConnection().sendCommand("cnt");
            repaint();
            notifyScrollPosition();
            return;
        }
        if (code == 1) {
            activate(focusIndex);
            return;
        }
        // '1' fires choice 0; codes below -1 are ignored by activate.
        activate(code - Canvas.KEY_NUM1);
    }


    /**
     * Pages toward the newest rows by one screen (visibleLineCount), stopping at 0.
     */
    private void scrollUp() {
        int step = visibleLineCount(super.font);
        synchronized (lock) {
            scrollOffset -= step;
            if (scrollOffset < 0) {
                scrollOffset = 0;
            }
        }
        repaint();
    }

    /**
     * Pages toward older rows, clamped so a full screen stays visible. With 75 rows, a step of 10
     * and offset 60, the sum 70 is cut to 65; a log shorter than a screen stays at 0.
     */
    private void scrollDown() {
        int step = visibleLineCount(super.font);
        synchronized (lock) {
            scrollOffset += step;
            if (scrollOffset > lines.size() - step) {
                scrollOffset = Math.max(0, lines.size() - step);
            }
        }
        repaint();
    }

    /**
     * Moves one row older, but only while the offset is below lines.size() - step.
     */
    private void lineDown() {
        int step = visibleLineCount(super.font);
        if (scrollOffset < lines.size() - step) {
            scrollOffset++;
            repaint();
        }
    }

    /**
     * Moves one row newer, down to 0.
     */
    private void lineUp() {
        if (scrollOffset > 0) {
            scrollOffset--;
            repaint();
        }
    }

    /**
     * Each newline-separated piece is wrapped on its own. The oldest rows are then dropped until
     * at most 75 remain: if the log holds 70 rows and the text wraps to 8, the 3 oldest go.
     * scrollOffset counts from the newest row and is left unchanged.
     */
    public void append(String text) {
        if (text == null) {
            return;
        }
        String[] strings = GameUtil.splitString(text, "\n");
        int i;
        for (i = 0; i < strings.length; i++) {
            Vector rows = wrap(strings[i], super.font);
            for (int j = 0; j < rows.size(); j++) {
                lines.addElement(rows.elementAt(j));
            }
        }
        int maxLine = 75;
        while (lines.size() > maxLine) {
            lines.removeElementAt(0);
        }
        repaint();
    }

    private void drawBackground(OffsetGraphics g) {
        int c = g.getColor();
        g.setColor(0x000000);
        g.fillRect(0, 0, getBoundsWidth(), getBoundsHeight());
        g.setColor(c);
    }

    /**
     * Stored as given; open() shows nothing until this holds at least one item.
     */
    public void setItems(MenuItem[] items) {
        this.items = items;
    }

    /**
     * Sets the flag only. With no items, isExpanded stays false, so nothing shows and keys still
     * go to choices or scrolling.
     */
    public void open() {
        expanded = true;
        repaint();
    }

    /**
     * The title is drawn above the choices. A null list, or a call while a list is already pending, is
     * ignored.
     */
    public void setButtons(String title, MenuItem[] choices) {
        if (choices != null && this.choices == null) {
            this.choices = choices;
            this.title = title;
            repaint();
        }
    }

    /**
     * Removes every row without repainting.
     */
    public void clearLines() {
        lines.removeAllElements();
    }

    /**
     * Leaves the innermost overlay: it closes the open menu, or else dismisses the choice list and
     * sends "cnt" when a connection exists. It does nothing when neither shows.
     */
    public void back() {
        if (isExpanded()) {
            expanded = false;
            subSelected = 0;
            selected = 0;
            inSub = false;
            repaint();
            notifyScrollPosition();
            return;
        } else if (choices != null) {
            choices = null;
            focusIndex = 0;
            if (Robber.getInstance().getConnection() != null) {
                Robber.getInstance().getConnection().sendCommand("cnt");
            }
            repaint();
            notifyScrollPosition();
            return;
        } else {
            return;
        }
    }

    /**
     * Acts like FIRE: it activates the selected plain item, enters a non-empty submenu, or fires
     * the focused choice.
     */
    public void select() {
        if (isExpanded()) {
            MenuItem selectedItem = items[selected];
            if (!(selectedItem instanceof SubMenuItem)) {
                activate(selected);
            } else {
                SubMenuItem subMenu = (SubMenuItem) selectedItem;
                if (subMenu.getItems() != null && subMenu.getItems().length > 0) {
                    inSub = true;
                    repaint();
                }
            }
        } else if (choices != null) {
            activate(focusIndex);
        } else {
            return;
        }
    }

    /**
     * While set, keys and activate work on the submenu of items[selected] instead of on items.
     */
    private boolean inSub = false;
    /**
     * Position of the last press, or -1 after a release; onDragMove scrolls only while both are
     * set.
     */
    private int lastX = -1;
    private int lastY = -1;
    /**
     * Outer box and per-item rectangles of the main menu, written by drawItems.
     */
    private int itemRight = -1;
    private int itemLeft = -1;
    private int itemTop = -1;
    private int itemBottom = -1;
    private Hashtable itemBounds = new Hashtable();

    /**
     * Tests the shifted press against rectangles from the last paint. A row matches when x is
     * within its width, edges included, and y is strictly between its top and bottom. With a
     * 12-pixel font, row i spans y + 30 + 17i to y + 47 + 17i, so a press 10 pixels below the menu
     * top becomes 38 and hits row 0.
     */
    public void onMousePressed(int x, int y) {
        super.onMousePressed(x, y);
        lastX = x;
        lastY = y;
        // The press comes in screen coordinates and the view starts at the screen's top, so it is
        // moved into the hit rows, which are kept 28 pixels below the drawn rows.
        y += 28;
        if (isExpanded()) {
            if (items == null || items.length < 1) {
                return;
            }
            if (x >= itemLeft && x <= itemRight && y >= itemTop && y <= itemBottom) {
                for (int i = 0; i < items.length; i++) {
                    Object bounds = itemBounds.get(items[i]);
                    if (bounds != null) {
                        Rectangle rect = (Rectangle) bounds;
                        if (x >= rect.getX() &&
                                x <= rect.getX() + rect.getSize().getWidth() &&
                                y > rect.getY() &&
                                y < rect.getY() + rect.getSize().getHeight()) {
                            // Tapping a submenu entry only selects it; drawSubOptions then shows
                            // its entries, which a later tap fires.
                            selected = i;
                            if (!(items[i] instanceof MenuItem) || items[i] instanceof SubMenuItem) {
                                repaint();
                                break;
                            }
                            activate(selected);
                            break;
                        }
                    }
                }
            }
            // Checked after the main-menu block, against the submenu box from the last paint.
            if (x >= subHitLeft &&
                    x <= subHitRight &&
                    y >= subHitTop &&
                    y <= subHitBottom) {
                MenuItem selectedItem = items[selected];
                if (selectedItem instanceof SubMenuItem) {
                    SubMenuItem subMenu = (SubMenuItem) selectedItem;
                    for (int i = 0; i < subMenu.getItems().length; i++) {
                        Object bounds = subBounds.get(subMenu.getItems()[i]);
                        if (bounds != null) {
                            Rectangle rect = (Rectangle) bounds;
                            if (x >= rect.getX() &&
                                    x <= rect.getX() + rect.getSize().getWidth() &&
                                    y > rect.getY() &&
                                    y < rect.getY() + rect.getSize().getHeight()) {
                                subSelected = i;
                                // Set so that activate picks from the submenu rather than from the
                                // main menu.
                                inSub = true;
                                activate(subSelected);
                                break;
                            }
                        }
                    }
                }
            }
        } else if (choices != null) {
            // The choice list is drawn, and so hit, only while the menu is closed.
            if (x >= hitLeft &&
                    x <= hitRight &&
                    y >= hitTop &&
                    y <= hitBottom) {
                for (int i = 0; i < choices.length; i++) {
                    Object bounds = optionBounds.get(choices[i]);
                    if (bounds != null) {
                        Rectangle rect = (Rectangle) bounds;
                        if (x >= rect.getX() &&
                                x <= rect.getX() + rect.getSize().getWidth() &&
                                y > rect.getY() &&
                                y < rect.getY() + rect.getSize().getHeight()) {
                            // A tapped choice fires at once, with no separate focus step.
                            focusIndex = i;
                            activate(focusIndex);
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Each move event scrolls half a screen toward the drag, whatever the distance: with step 10,
     * that is 5 lines. Dragging upward shows older lines. lastY is not updated here. The offset is
     * clamped to 0..lines.size()-step (0 for a log shorter than a screen), and the panel repaints
     * only on change.
     */
    public void onDragMove(int x, int y) {
        super.onMouseReleased(x, y);
        if (isExpanded() || choices != null) {
            return;
        }
        if (lastX != -1 && lastY != -1 && Math.abs(lastY - y) != 0) {
            int step = visibleLineCount(super.font);
            int wheel = step / 2 * (lastY - y > 0 ? 1 : -1);
            int maxOffset = Math.max(0, lines.size() - step);
            int oldOffset = scrollOffset;
            synchronized (lock) {
                scrollOffset += wheel;
                if (scrollOffset < 0) {
                    scrollOffset = 0;
                }
                if (scrollOffset > maxOffset) {
                    scrollOffset = maxOffset;
                }
            }
            if (oldOffset != scrollOffset) {
                repaint();
            }
        }
    }

    /**
     * Clears the press position, so move events don't scroll until the next press.
     */
    public void onMouseReleased(int x, int y) {
        super.onMouseReleased(x, y);
        lastX = lastY = -1;
    }
}
