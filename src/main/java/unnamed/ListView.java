package unnamed;

import javax.microedition.lcdui.Canvas;
import java.util.Vector;

/**
 * A list of the items of a model, each drawn by the renderer, one of them selected. While it holds
 * the arrow keys (handlingInput) they move the selection and fire runs the action listeners; a list that
 * does not hold them, the combo box, opens its popup on fire instead.
 */
public class ListView extends Widget {
    private ListModel model;
    /**
     * The default renderer numbers the items.
     */
    private CellRenderer renderer = new ListCellRenderer();
    /**
     * There is one relay per list, so setModel removes the same instance it added.
     */
    private final ListModelRelay relay = new ListModelRelay(this);
    private final Vector indexListeners = new Vector();
    private final Vector actionListeners = new Vector();
    /**
     * 1 wraps the selection around at both ends.
     */
    private int selectionMode;
    /**
     * Items side by side, as the tabs of a TabbedPane; left and right move the selection.
     */
    boolean horizontal;
    /**
     * Guards createDefaultSize against re-entry while cells are measured.
     */
    private boolean measuring;
    /**
     * Set while selectIndex changes the selection without scrolling to it.
     */
    private boolean keepScroll;

    /**
     * The model must not be null, since setModel registers on it at once.
     */
    public ListView(ListModel model) {
        setModel(model);
        setHandlingInput(true);
    }

    public ListModel getModel() {
        return model;
    }

    /**
     * The listeners stay with the list when the model changes.
     */
    public void setModel(ListModel model) {
        // The old model is detached first so it no longer drives this list.
        if (this.model != null) {
            this.model.removeListener(relay);
            this.model.removeChangeListener(relay);
        }
        this.model = model;
        model.addListener(relay);
        model.addChangeListener(relay);
        onDataChanged();
    }

    public CellRenderer getRenderer() {
        return renderer;
    }

    public void setRenderer(CellRenderer renderer) {
        this.renderer = renderer;
        onDataChanged();
    }

    public int getSelectedIndex() {
        return model.getSelectedIndex();
    }

    public void selectIndex(int index, boolean scroll) {
        // The flag lasts only for the model call, so only a selection change reported during it
        // skips scrolling.
        keepScroll = !scroll;
        model.setSelectedIndex(index);
        keepScroll = false;
    }

    public void setSelectionMode(int mode) {
        selectionMode = mode;
    }

    /**
     * Told of every change of the selection.
     */
    public void addChangeListener(IndexListener listener) {
        indexListeners.addElement(listener);
    }

    /**
     * Told when an item is picked: fire on the list, or a tap on an item.
     */
    public void addActionListener(ActionListener listener) {
        actionListeners.addElement(listener);
    }

    /**
     * The model's selection moved; a list taller than its bounds scrolls the item into sight,
     * unless selectIndex was asked not to scroll.
     */
    void onSelectionChanged(int oldIndex, int newIndex) {
        // Listeners hear of the change before the list scrolls.
        for (int i = 0; i < indexListeners.size(); i++) {
            ((IndexListener) indexListeners.elementAt(i)).onIndexChanged(oldIndex, newIndex);
        }
        if (!keepScroll && isDraggableY()) {
            // E.g. height 20, visible 60, Y 0, newIndex 4: 100 > 60, so Y becomes min(40, content
            // minus bounds height). The clamp stops it from scrolling past the end.
            int height = getElementSize(true).getHeight();
            int visible = getBoundsHeight() - getSkin().getPadding(0) - getSkin().getPadding(2);
            if (newIndex * height < getY()) {
                setY(newIndex * height);
            } else if ((newIndex + 1) * height > getY() + visible) {
                setY(Math.min((newIndex + 1) * height - visible, getContentHeight() - getBoundsHeight()));
            }
        }
        repaint();
    }

    /**
     * The model's items changed: the size is measured again.
     */
    void onDataChanged() {
        setDirty(true);
        repaint();
    }

    /**
     * Listeners are told in the order they were added, and all share one event.
     */
    void fireAction() {
        ActionEvent event = new ActionEvent(this);
        for (int i = 0; i < actionListeners.size(); i++) {
            ((ActionListener) actionListeners.elementAt(i)).onEvent(event);
        }
    }

    /**
     * The combo box shows its popup here.
     */
    public void setPopupVisible(boolean visible) {
    }

    /**
     * The size of the largest item, drawn selected or not.
     */
    public Dimension getElementSize(boolean selected) {
        // Every item is rendered on each call, so the cost grows with the model size.
        int width = 0;
        int height = 0;
        for (int i = 0; i < model.size(); i++) {
            Dimension size = renderer.createWidget(this, model.getItem(i), i, selected).getSize();
            width = Math.max(width, size.getWidth());
            height = Math.max(height, size.getHeight());
        }
        // An empty model takes its height from the placeholder cell and has width 0.
        Widget empty = model.size() == 0 ? renderer.createWidget(this) : null;
        if (empty != null) {
            height = empty.getSize().getHeight();
        }
        return new Dimension(width, height);
    }

    /**
     * A renderer may ask the list for its size while the list measures it; it gets an empty size
     * until the first measure is done.
     */
    protected Dimension createDefaultSize() {
        // Returns at once when called again while measuring is set.
        if (measuring) {
            return new Dimension(0, 0);
        }
        measuring = true;
        Dimension cell = getElementSize(true);
        measuring = false;
        Style style = getSkin();
        // An empty list still reserves one cell. Paddings are 0 top, 1 left, 2 bottom and 3 right.
        int count = Math.max(1, model.size());
        return new Dimension(style.getPadding(1) + style.getPadding(3) + cell.getWidth() * (horizontal ? count : 1),
                style.getPadding(0) + style.getPadding(2) + cell.getHeight() * (horizontal ? 1 : count));
    }

    /**
     * Widget's constructor asks this before the model is set.
     */
    public boolean isDraggableY() {
        return !horizontal && model != null && getContentHeight() > getBoundsHeight();
    }

    public boolean isDraggable() {
        return true;
    }

    /**
     * Each item is drawn by the renderer in its cell, placed from the list's own corner.
     */
    public void paintContent(OffsetGraphics g) {
        // Every cell takes the selected size so the rows line up.
        Dimension cell = getElementSize(true);
        Style style = getSkin();
        int x = style.getPadding(1);
        int y = style.getPadding(0);
        int selected = getSelectedIndex();
        // Paired with the reverse translate at the end; both must stay.
        g.translate(getBoundsX(), getBoundsY());
        for (int i = 0; i < model.size(); i++) {
            Widget item = renderer.createWidget(this, model.getItem(i), i, i == selected);
            item.setBoundsX(x);
            item.setBoundsY(y);
            // Vertical items stretch to the list width inside the paddings.
            item.setBoundsWidth(horizontal ? cell.getWidth() : getBoundsWidth() - style.getPadding(1) - style.getPadding(3));
            item.setBoundsHeight(cell.getHeight());
            item.paintSubtree(g);
            if (horizontal) {
                x += cell.getWidth();
            } else {
                y += cell.getHeight();
            }
        }
        g.translate(-getBoundsX(), -getBoundsY());
    }

    /**
     * E.g. size 5, index 0, step -1 gives -1. Mode 1 wraps that to 4; any other mode leaves the
     * selection alone.
     */
    private void moveSelection(int step) {
        int size = model.size();
        int index = getSelectedIndex() + step;
        if (index < 0 || index >= size) {
            if (selectionMode != 1 || size == 0) {
                return;
            }
            // Size 0 already returned, so the modulo cannot divide by zero.
            index = (index + size) % size;
        }
        model.setSelectedIndex(index);
    }

    public void onKeyDown(int key) {
        int action = Toolkit.getInstance().getGameAction(key);
        // A horizontal list moves with left and right even without handlingInput; a vertical one
        // needs handlingInput.
        if (horizontal ? action == Canvas.LEFT || action == Canvas.RIGHT : isHandlingInput() && (action == Canvas.UP || action == Canvas.DOWN)) {
            moveSelection(action == Canvas.UP || action == Canvas.LEFT ? -1 : 1);
        }
    }

    public void onKeyUp(int key) {
        if (Toolkit.getInstance().getGameAction(key) == Canvas.FIRE) {
            if (isHandlingInput()) {
                // picks the highlighted item as a tap does, telling the index listeners too
                model.setSelectedIndex(getSelectedIndex());
                fireAction();
            } else {
                setPopupVisible(true);
            }
        }
    }

    /**
     * A tap picks the item under it.
     */
    public void onMouseReleased(int x, int y) {
        // A vertical list that does not hold input, the combo box, ignores taps here.
        if (!isHandlingInput() && !horizontal) {
            return;
        }
        Dimension cell = getElementSize(true);
        // E.g. cell height 20 and a tap 45 px below the top padding picks index 2.
        int offset = horizontal ? x - getAbsoluteX() - getSkin().getPadding(1) : y - getAbsoluteY() - getSkin().getPadding(0);
        int size = horizontal ? cell.getWidth() : cell.getHeight();
        // A size above zero avoids division by zero on empty lists or zero-height cells.
        if (size > 0 && offset >= 0 && offset / size < model.size()) {
            model.setSelectedIndex(offset / size);
            fireAction();
        }
    }
}
