package unnamed;

import java.util.Vector;

/**
 * A widget holding child widgets, placed by its layout. Children paint in the container's
 * coordinates, offset by its scroll position when it scrolls.
 */
public class Container extends Widget {
    private Vector children = new Vector();
    private Layout layout;
    private boolean layoutPending;
    private boolean scrollable;

    public Container() {
        this(new BoxLayout());
    }

    public Container(Layout layout) {
        this.layout = layout;
    }

    public void setLayout(Layout layout) {
        this.layout = layout;
        setDirty(true);
    }

    public void add(Widget child) {
        children.addElement(child);
        child.setParent(this);
        setDirty(true);
        if (isRegistered()) {
            child.register();
        }
    }

    /**
     * Adds a child in the place the constraint names, such as "Center" for a BorderLayout.
     */
    public void add(String constraint, Widget child) {
        layout.addWithArguments(constraint, child, this);
        add(child);
    }

    public void removeChild(Widget child) {
        if (children.removeElement(child)) {
            child.unregister();
            layout.onRemove(child);
            child.setParent(null);
            setDirty(true);
        }
    }

    public void removeAllChildren() {
        while (!children.isEmpty()) {
            removeChild((Widget) children.lastElement());
        }
    }

    public Widget getChild(int index) {
        return (Widget) children.elementAt(index);
    }

    public int getChildCount() {
        return children.size();
    }

    /**
     * Places the children in the current bounds, then lets each child container place its own.
     */
    public void relayout() {
        layoutPending = false;
        layout.layoutChildren(this);
        for (int i = 0; i < children.size(); i++) {
            if (children.elementAt(i) instanceof Container) {
                ((Container) children.elementAt(i)).relayout();
            }
        }
        repaint();
    }

    /**
     * A child added or removed, or a size changed below: the children are placed again at the
     * next paint.
     */
    protected void setDirty(boolean flag) {
        super.setDirty(flag);
        layoutPending |= flag;
    }

    /**
     * A child's size changed: the whole screen is laid out again.
     */
    void invalidateLayout() {
        setDirty(true);
        Screen root = getRootContainer();
        if (root != null) {
            root.relayout();
        }
    }

    /**
     * The other children overlapping the given one: those after it when above is set, otherwise
     * those before it. Null when there are none.
     */
    Vector getSiblings(Widget child, boolean above) {
        int index = children.indexOf(child);
        Vector result = null;
        int from = above ? index + 1 : 0;
        int to = above ? children.size() : index;
        for (int i = from; i < to; i++) {
            Widget w = (Widget) children.elementAt(i);
            if (w.getBounds().intersects(child.getBoundsX(), child.getBoundsY(), child.getBoundsWidth(), child.getBoundsHeight())) {
                if (result == null) {
                    result = new Vector();
                }
                result.addElement(w);
            }
        }
        return result;
    }

    public Style getInsets() {
        return getSkin();
    }

    public int getAvailableWidth() {
        return getBoundsWidth();
    }

    public int getAvailableHeight() {
        return getBoundsHeight();
    }

    /**
     * A scrollable container can be scrolled vertically, by keys moving the focus and by dragging,
     * when its children need more height than it has.
     */
    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public boolean isDraggableY() {
        return scrollable && getContentHeight() > getBoundsHeight();
    }

    public boolean isDraggable() {
        return scrollable;
    }

    protected Dimension createDefaultSize() {
        return layout.preferredSize(this);
    }

    public void paintContent(OffsetGraphics g) {
        if (layoutPending) {
            relayout();
        }
        g.translate(getBoundsX(), getBoundsY());
        for (int i = 0; i < children.size(); i++) {
            ((Widget) children.elementAt(i)).paintSubtree(g);
        }
        g.translate(-getBoundsX(), -getBoundsY());
    }

    void register() {
        super.register();
        for (int i = 0; i < children.size(); i++) {
            ((Widget) children.elementAt(i)).register();
        }
    }

    void unregister() {
        for (int i = 0; i < children.size(); i++) {
            ((Widget) children.elementAt(i)).unregister();
        }
        super.unregister();
    }
}
