package unnamed;

import javax.microedition.lcdui.Canvas;
import java.util.Vector;

/**
 * Base class for components and containers. Provides layout bounds, scrolling,
 * input handling and skin-driven rendering.
 */
public class Widget implements StyleListener, Animation {

    /**
     * Scroll position at the start of an automatic scroll.
     */
    private int scrollFrom = -1;

    /**
     * Scroll position targeted by an automatic scroll.
     */
    private int scrollTo = -1;

    private Widget leftNeighbor;
    private Widget rightNeighbor;
    /**
     * Combined with interactive and visibility in isInteractive().
     */
    private boolean selectable = true;
    private Widget upNeighbor;
    private Widget downNeighbor;
    /**
     * Visibility flag of this widget.
     */
    private boolean visible = true;
    /**
     * When set, add/remove notifications and bounds updates are not propagated
     * for this widget.
     */
    private boolean skipPaint;
    /**
     * When set, clipping does not walk past this widget to its ancestors.
     */
    private boolean suspended;
    /**
     * Local layout bounds in the parent coordinate space.
     */
    private Rectangle bounds = new Rectangle(0, 0, new Dimension(0, 0));
    /**
     * Current horizontal scroll offset. Zero for widgets that cannot be dragged
     * horizontally.
     */
    private int x;
    /**
     * Current vertical scroll offset. Zero for widgets that cannot be dragged
     * vertically.
     */
    private int y;
    /**
     * Cached content size.
     */
    private Dimension cachedSize;
    /**
     * Style controlling the appearance of this widget.
     */
    private Style skin;
    /**
     * Parent container, or null if this widget is not hosted in a container.
     */
    private Container parent;
    /**
     * Whether this widget has the focus.
     */
    private boolean focused = false;
    /**
     * Whether this widget is highlighted.
     */
    private boolean highlighted = true;
    private EventDispatcher listeners = new EventDispatcher();
    /**
     * Whether this widget takes the arrow keys itself instead of letting the screen move the focus.
     */
    private boolean handlingInput = false;
    /**
     * Whether the cached content size has to be recomputed.
     */
    private boolean dirty = true;
    /**
     * Whether this widget accepts interaction.
     */
    private boolean interactive = true;
    /**
     * Whether scroll decorations are painted.
     */
    private boolean paintChildren = true;
    /**
     * The density reported by the display.
     */
    private int density;
    /**
     * Whether a drag gesture has started on this widget.
     */
    private boolean dragStarted;
    /**
     * Times of the most recent drag samples in milliseconds.
     */
    private long[] pressTimes;
    /**
     * Latest drag position.
     */
    private int lastPos;
    /**
     * The position before lastPos. Their difference is the scroll step of one drag event.
     */
    private int prevPos;
    /**
     * Whether this widget has been registered with the display.
     */
    private boolean registered;
    /**
     * Union of the regions passed to expandBounds. Null means nothing is pending; repaint
     * and unregister reset it to null.
     */
    private Rectangle dirtyRect = null;
    /**
     * Once setSize has run, refreshSize no longer recreates the cached size, so the forced size
     * stays even after setDirty(true).
     */
    private boolean sizeSet = false;
    private int[] pressPositions;
    private int pressIndex = 0;
    /**
     * Counts drag events. The first three never scroll this widget and are passed to the parent
     * instead.
     */
    private int eventCount = 0;

    /**
     * Base constructor.
     */
    protected Widget() {
        // Both drag-sample arrays hold two entries and share pressIndex, so each drag event
        // overwrites the older of the two samples.
        pressTimes = new long[2];
        pressPositions = new int[2];

        // getDisplayName() is overridable and runs before subclass fields are initialized, so an
        // override must not depend on its own fields.
        skin = ThemeManager.getInstance().getStyle(getDisplayName());

        // If no style matches the name, skin stays null until setSkin assigns one.
        if (skin != null) {
            skin.addWidget(this);
            skin.setPainter(new BackgroundPainter(this));
        }

        LookAndFeel screen = ThemeManager.getInstance().getLookAndFeel();
        density = screen.getDensity();
        // setY only stores the value when isDraggableY() is true, so widgets that do not scroll
        // vertically keep y at zero.
        setY(screen.getDefaultScrollY());
    }

    /**
     * Returns the x-position of this widget within its parent.
     *
     * @return The x-position.
     */
    public int getBoundsX() {
        return bounds.getX();
    }

    /**
     * Returns the y-position of this widget within its parent.
     *
     * @return The y-position.
     */
    public int getBoundsY() {
        return bounds.getY();
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * Returns the dirty rectangle of this widget.
     *
     * @return The dirty rectangle or null.
     */
    Rectangle getDirtyRect() {
        return dirtyRect;
    }

    /**
     * Sets the dirty rectangle of this widget.
     *
     * @param rect The dirty rectangle.
     */
    void setDirtyRect(Rectangle rect) {
        this.dirtyRect = rect;
    }

    /**
     * Sets the visibility of the widget.
     *
     * @param aFlag The flag to set visibility (on or off).
     */
    public void setVisible(boolean aFlag) {
        visible = aFlag;
    }

    /**
     * Returns the width of the bounds of this widget.
     */
    public int getBoundsWidth() {
        return bounds.getSize().getWidth();
    }

    /**
     * Returns the height of the bounds of this widget.
     */
    public int getBoundsHeight() {
        return bounds.getSize().getHeight();
    }

    /**
     * Sets the offset position of this component away from the origin of its parent.
     *
     * @param aValue The x-offset from the origin of the parent.
     */
    public void setBoundsX(int aValue) {
        bounds.setX(aValue);
    }

    /**
     * @param y The offset position of this component away from the origin of
     *          its parent.
     */
    public void setBoundsY(int y) {
        bounds.setY(y);
    }

    /**
     * Forcefully sets the content size of this component.
     *
     * @param size The new size of this component.
     */
    public void setSize(Dimension size) {
        // refreshSize() runs before sizeSet is raised, so it may first create a default size,
        // which is then overwritten in place.
        refreshSize().setWidth(size.getWidth());
        refreshSize().setHeight(size.getHeight());

        sizeSet = true;
    }

    /**
     * Returns the content size of this component.
     *
     * @return The content size.
     */
    public Dimension getSize() {
        // This returns the cached instance itself, so a caller that mutates it changes this
        // widget's size.
        return refreshSize();
    }

    /**
     * Returns number of horizontal pixels for this component.
     *
     * @return The current number of horizontal pixels.
     * @see #getContentHeight()
     */
    public int getContentWidth() {
        return getSize().getWidth();
    }

    /**
     * Returns number of vertical pixels for this component.
     *
     * @return The current number of vertical pixels.
     * @see #getContentWidth()
     */
    public int getContentHeight() {
        return getSize().getHeight();
    }

    /**
     * Sets the width of the bounds of this widget.
     *
     * @param aValue The width of this component.
     */
    public void setBoundsWidth(int aValue) {
        bounds.getSize().setWidth(aValue);
    }

    /**
     * Sets the height of the bounds of this widget.
     *
     * @param aValue The height of this component.
     */
    public void setBoundsHeight(int aValue) {
        bounds.getSize().setHeight(aValue);
    }

    /**
     * Sets the width and height of the bounds of this widget.
     *
     * @param aValue The new width and height of this component.
     */
    public void setBoundsSize(Dimension aValue) {
        // Mutates the Dimension held by bounds rather than replacing it, so anyone holding
        // getBounds() sees the change.
        Dimension bs = bounds.getSize();
        bs.setWidth(aValue.getWidth());
        bs.setHeight(aValue.getHeight());
    }

    /**
     * Returns the name used to look up the style of this component.
     *
     * @return The display name.
     */
    protected String getDisplayName() {
        return null;
    }

    /**
     * Returns the parent container for this component.
     *
     * @return The parent container.
     * @see #setParent(Container)
     */
    public Container getParent() {
        return parent;
    }

    /**
     * Sets the parent container for this component.
     *
     * @param parent The parent container.
     * @see #getParent()
     */
    void setParent(Container parent) {
        this.parent = parent;
    }

    /**
     * Adds a widget listener to this widget.
     *
     * @param aListener The listener to add.
     */
    public void addListener(WidgetListener aListener) {
        listeners.addListener(aListener);
    }

    protected void onLayoutStart() {
    }

    /**
     * Returns whether this component supports child hierarchies.
     *
     * @return <code>true</code> if this component supports children,
     * <code>false</code> otherwise.
     */
    protected boolean hasChildren() {
        return false;
    }

    /**
     * The notification starts at this widget, which passes itself as the child.
     */
    void notifyAncestorsAdded() {
        onChildAdded(this);
    }

    void notifyAncestorsRemoved() {
        onChildRemoved(this);
    }

    void onChildAdded(Widget child) {
        if (child.isSkipPaint()) {
            return;
        }

        // Listeners hear about an addition before the root container does. On removal the order is
        // reversed.
        listeners.dispatch(child);
        onAddedHook();

        // Only widgets that support children inform the root container.
        if (hasChildren()) {
            Screen parent = getRootContainer();

            if (parent != null) {
                parent.onContainerAdded();
            }
        }
    }

    void onChildRemoved(Widget child) {
        if (child.isSkipPaint()) {
            return;
        }

        if (hasChildren()) {
            Screen parent = getRootContainer();

            if (parent != null) {
                parent.onContainerRemoved();
            }
        }

        listeners.dispatch(child);
        onRemovedHook();
    }

    void fireActionEvent() {
    }

    void onAddedHook() {
    }

    void onRemovedHook() {
    }

    /**
     * Paints the ancestors of this widget, starting with the outermost one
     * that has to be painted.
     *
     * @param graphics The graphics context to paint the widget on.
     */
    public void paint(OffsetGraphics graphics) {
        paintAncestors(graphics, getParent());
    }

    /**
     * Computes the absolute x-position of this component by walking all parent
     * components.
     *
     * @return The absolute x-position of this component.
     */
    public int getAbsoluteX() {
        // The widget's own scroll offset is subtracted. Example: bounds x 10, scroll x 4 and
        // parent absolute x 100 give 106.
        int x = getBoundsX() - getX();
        Widget parent = getParent();

        if (parent != null) {
            x += parent.getAbsoluteX();
        }

        return x;
    }

    /**
     * Computes the absolute y-position of this component by walking all parent
     * components.
     *
     * @return The absolute y-position of this component.
     */
    public int getAbsoluteY() {
        int y = getBoundsY() - getY();
        Widget parent = getParent();

        if (parent != null) {
            y += parent.getAbsoluteY();
        }

        return y;
    }

    /**
     * Paints this widget together with the siblings its parent lists for it.
     *
     * @param g the graphics object to paint on.
     */
    final void paintSubtree(OffsetGraphics g) {
        doPaint(g, true);
    }

    private void doPaint(OffsetGraphics g, boolean aRecursive) {
        // A hidden widget, or one whose bounds miss the current clip, paints nothing and leaves
        // the clip as it was.
        if (!isVisible()) {
            return;
        }

        // Current clip, restored at the end
        int rx = g.getClipX();
        int ry = g.getClipY();
        int rw = g.getClipWidth();
        int rh = g.getClipHeight();

        if (bounds.intersects(rx, ry, rw, rh)) {
            g.clipRect(getBoundsX(), getBoundsY(), getBoundsWidth(), getBoundsHeight());

            paintBackground(g);

            // Siblings painted between the background and the contents
            if (aRecursive && getSkin().getZIndex() != -1 && parent != null) {
                Vector children = parent.getSiblings(this, false);

                if (children != null) {
                    final int size = children.size();

                    for (int i = 0; i < size; i++) {
                        ((Widget) children.elementAt(i)).doPaint(g, false);
                    }
                }
            }

            if (isMovable()) {
                int x = getX();
                int y = getY();

                // Shift the origin by the scroll offset while painting the contents
                g.translate(-x, -y);

                paintContent(g);

                // The translation is undone before the decorations so that the scroll bars stay
                // fixed while the contents move.
                g.translate(x, y);

                if (paintChildren) {
                    paintDecorations(g);
                }
            } else {
                paintContent(g);
            }

            if (hasBackgroundImage()) {
                paintOverlay(g);
            }

            // Siblings painted after the contents
            if (aRecursive && parent != null) {
                Vector children = parent.getSiblings(this, true);

                if (children != null) {
                    final int size = children.size();

                    for (int i = 0; i < size; i++) {
                        ((Widget) children.elementAt(i)).doPaint(g, false);
                    }
                }
            }

            // Restores the clip saved on entry so the caller's later painting is not limited to
            // this widget's bounds.
            g.setClip(rx, ry, rw, rh);
        }
    }

    /**
     * Paints the scroll decorations of this widget.
     *
     * @param graphics The graphics context to paint the widget on.
     */
    protected void paintDecorations(OffsetGraphics graphics) {
        if (isDraggableX()) {
            paintHorizontalEdge(graphics);
        }

        if (isDraggableY()) {
            paintVerticalEdge(graphics);
        }
    }

    protected void paintHorizontalEdge(OffsetGraphics graphics) {
        // Both ratios are relative to the content width. Example: scroll 50, bounds 100 and
        // content 400 give a start of 1/8 and a visible part of 1/4.
        Length startH = new Length(getX()).divide(new Length(getContentWidth()));
        Length stopH = new Length(getBoundsWidth()).divide(new Length(getContentWidth()));

        ThemeManager.getInstance().getLookAndFeel().paintHorizontalScrollBar(graphics, this, startH, stopH);
    }

    protected void paintVerticalEdge(OffsetGraphics graphics) {
        Length startV = new Length(getY()).divide(new Length(getContentHeight()));
        Length stopV = new Length(getBoundsHeight()).divide(new Length(getContentHeight()));

        ThemeManager.getInstance().getLookAndFeel().paintVerticalScrollBar(graphics, this, startV, stopV);
    }

    /**
     * Paints this widget clipped to the bounds of its ancestors.
     *
     * @param g The graphics context to paint on.
     */
    public final void paintAndClip(OffsetGraphics g) {
        paintClipped(g, true);
    }

    /**
     * Paints this widget clipped to the bounds of its ancestors, walking up
     * the parents until a suspended one is found.
     *
     * @param g      The graphics context to paint on.
     * @param notify Whether the ancestors are painted first.
     */
    public final void paintClipped(OffsetGraphics g, boolean notify) {
        // The clip saved here is restored at the end, whatever the walk narrowed it to.
        int rx = g.getClipX();
        int ry = g.getClipY();
        int rw = g.getClipWidth();
        int rh = g.getClipHeight();

        Container node = getParent();

        int absX = 0;
        int absY = 0;

        // Walk up the tree and narrow the clip to each ancestor.
        if (!isSuspended()) {
            for (; node != null; ) {
                absX += node.getBoundsX();
                absY += node.getBoundsY();

                // Only ancestors that are draggable in a direction add their scroll offset for
                // that direction.
                if (node.isDraggableX()) {
                    absX -= node.getX();
                }

                if (node.isDraggableY()) {
                    absY -= node.getY();
                }

                g.clipRect(node.getAbsoluteX() + node.getX(), node.getAbsoluteY() + node.getY(), node.getBoundsWidth(), node.getBoundsHeight());

                // A suspended ancestor resets the offset to its own bounds origin and ends the
                // walk. Ancestors above it neither clip nor shift this widget.
                if (node.isSuspended()) {
                    absX = node.getBoundsX();
                    absY = node.getBoundsY();

                    g.clipRect(node.getBoundsX(), node.getBoundsY(), node.getBoundsWidth(), node.getBoundsHeight());
                    break;
                }

                node = node.getParent();
            }
        }

        g.clipRect(absX + getBoundsX(), absY + getBoundsY(), getBoundsWidth(), getBoundsHeight());

        // paint() draws the ancestors' backgrounds first, so this widget is painted over them.
        if (notify) {
            paint(g);
        }

        // paintSubtree works in parent space. The accumulated ancestor offset maps that space onto
        // the graphics context and is undone right after.
        g.translate(absX, absY);

        paintSubtree(g);

        g.translate(-absX, -absY);

        // The root container's overlay is drawn last, on top of this widget, using the root's
        // bounds.
        Screen parent = getRootContainer();

        if (parent != null) {
            Painter onPaint = parent.getOverlay();

            if (onPaint != null) {
                onPaint.paint(g, parent.getBounds());
            }
        }

        g.setClip(rx, ry, rw, rh);
    }

    /**
     * Paints the given ancestor, after its own ancestors if its style has a
     * z-index.
     *
     * @param g         The graphics context to paint on.
     * @param ancestors The ancestor to paint.
     */
    private void paintAncestors(OffsetGraphics g, Widget ancestors) {
        if (ancestors == null) {
            return;
        }

        // Ancestors are painted outermost first. The climb continues only while each style's
        // z-index is not -1.
        if (ancestors.getSkin().getZIndex() != -1) {
            paintAncestors(g, ancestors.getParent());
        }

        // Absolute position plus scroll offset gives the on-screen origin of the ancestor's
        // bounds.
        int ax = ancestors.getAbsoluteX() + ancestors.getX();
        int ay = ancestors.getAbsoluteY() + ancestors.getY();

        g.translate(ax, ay);

        if (ancestors.hasBackgroundImage()) {
            Border background = ancestors.getBackgroundImage();

            if (background != null && background.isLoaded()) {
                // The background paints in parent space, so the bounds origin is taken back out.
                g.translate(-ancestors.getBoundsX(), -ancestors.getBoundsY());

                background.paint(g, ancestors);

                background.paintForeground(g, ancestors);

                // Undoes both translations in one step (ax, then -bx, then bx - ax, net zero). The
                // return skips the translate at the end.
                g.translate(ancestors.getBoundsX() - ax, ancestors.getBoundsY() - ay);
                return;
            }
        }

        Painter callback = ancestors.getSkin().getPainter();

        if (callback != null) {
            // The context is already translated to the ancestor's origin, so the renderer gets a
            // rectangle at 0,0.
            Rectangle bounds = new Rectangle(0, 0, ancestors.getBoundsWidth(), ancestors.getBoundsHeight());
            callback.paint(g, bounds);
        }

        g.translate(-ax, -ay);
    }

    /**
     * Returns the background image of this widget, its focused form if this
     * widget has the focus.
     *
     * @return The background image of this widget.
     */
    protected Border getBackgroundImage() {
        Border background = getSkin().getBorder();

        if (isFocused()) {
            if (background != null) {
                return background.getFocusedBorder();
            }

            return background;
        }

        return background;
    }

    /**
     * Paints the background of this widget.
     *
     * @param g The graphics context to paint the background on.
     */
    protected void paintBackground(OffsetGraphics g) {
        if (hasBackgroundImage()) {
            Border background = getBackgroundImage();

            // A loaded background image takes precedence. An unloaded one falls back to the style
            // renderer, which here gets the bounds in parent space.
            if (background != null && background.isLoaded()) {
                background.paint(g, this);
                return;
            }
        }

        if (getSkin().getPainter() != null) {
            Rectangle bounds = new Rectangle(getBoundsX(), getBoundsY(), getBoundsWidth(), getBoundsHeight());
            getSkin().getPainter().paint(g, bounds);
        }
    }

    /**
     * Paints the contents of this widget. Scrollable widgets call this with
     * the origin shifted by the scroll offset.
     *
     * @param g The graphics context to paint on.
     */
    public void paintContent(OffsetGraphics g) {
    }

    /**
     * @return Whether this widget can be dragged in any direction.
     */
    protected boolean isMovable() {
        return isDraggableX() || isDraggableY();
    }

    /**
     * Returns true if this widget can be dragged horizontally, otherwise false.
     *
     * @return <code>true</code> if draggable in the x-direction, <code>false</code> otherwise.
     */
    public boolean isDraggableX() {
        return false;
    }

    /**
     * Returns true if this widget can be dragged vertically, otherwise false.
     *
     * @return <code>true</code> if draggable in the y-direction, <code>false</code> otherwise.
     */
    public boolean isDraggableY() {
        return false;
    }

    /**
     * @return The horizontal scroll offset.
     */
    public int getX() {
        return x;
    }

    /**
     * @return The vertical scroll offset.
     */
    public int getY() {
        return y;
    }

    /**
     * Sets the horizontal scroll offset if this widget is horizontally draggable.
     *
     * @param x The horizontal scroll offset.
     */
    protected void setX(int x) {
        // Ignored for widgets that are not horizontally draggable, which keeps x at zero for them.
        if (isDraggableX()) {
            this.x = x;

            repaint();
        }
    }

    /**
     * Sets the vertical scroll offset if this widget is vertically draggable.
     *
     * @param y The vertical scroll offset.
     */
    protected void setY(int y) {
        if (isDraggableY()) {
            this.y = y;

            repaint();
        }
    }

    /**
     * Returns the display's horizontal bar size, or <b>0</b> if this widget
     * cannot be dragged horizontally.
     */
    public int getDragRangeX() {
        return isDraggableX() ? ThemeManager.getInstance().getLookAndFeel().getHorizontalBarSize() : 0;
    }

    /**
     * Returns the display's vertical bar size, or <b>0</b> if this widget
     * cannot be dragged vertically.
     */
    public int getDragRangeY() {
        return isDraggableY() ? ThemeManager.getInstance().getLookAndFeel().getVerticalBarSize() : 0;
    }

    /**
     * Returns <code>true</code> if the specified absolute point lies within the
     * bounds of this widget.
     *
     * @param x The x-offset of the point in pixels.
     * @param y The y-offset of the point in pixels.
     * @return <code>true</code> if the point is inside, <code>false</code> otherwise.
     */
    public boolean containsPoint(int x, int y) {
        // Adding the scroll offset back gives the on-screen bounds origin. The right and bottom
        // edges are exclusive: an origin of 10 with a width of 20 admits 10 to 29.
        int sx = getAbsoluteX() + getX();
        int sy = getAbsoluteY() + getY();

        return !(x < sx || x >= sx + getBoundsWidth() || y < sy || y >= sy + getBoundsHeight());
    }

    /**
     * Creates a default size for this widget.
     *
     * @return The default size for this widget.
     */
    protected Dimension createDefaultSize() {
        return new Dimension(0, 0);
    }

    private Dimension refreshSize() {
        // The size is recreated only while not forced and either dirty or never built. Clearing
        // dirty makes later calls reuse the cached instance.
        if (!sizeSet && (dirty || cachedSize == null)) {
            dirty = false;
            cachedSize = createDefaultSize();
        }

        return cachedSize;
    }

    protected Rectangle getBounds() {
        return bounds;
    }

    /**
     * @return Whether this widget can be interacted with.
     */
    public boolean isInteractive() {
        return interactive && selectable && isVisible();
    }

    /**
     * Sets whether this widget accepts interaction and informs the root container.
     *
     * @param b Flag indicating whether or not this widget accepts interaction.
     */
    public void setInteractive(boolean b) {
        this.interactive = b;

        Screen parent = getRootContainer();

        if (parent != null) {
            parent.refreshFocus();
        }
    }

    /**
     * Marks the cached size as out of date. Setting the flag also marks the parents.
     *
     * @param flag Whether the cached size has to be recomputed.
     */
    protected void setDirty(boolean flag) {
        // Only a change to true propagates, and it stops at the first ancestor that is already
        // dirty. Clearing the flag never touches the parents.
        if (flag != this.dirty) {
            this.dirty = flag;

            if (flag && getParent() != null) {
                this.dirty = flag;
                getParent().setDirty(flag);
            }
        }
    }

    /**
     * Returns true if this component is highlighted, otherwise false.
     */
    public boolean isHighlighted() {
        return highlighted;
    }

    /**
     * Sets the highlighted state.
     *
     * @param state Whether this component is highlighted.
     */
    public void setHighlighted(boolean state) {
        highlighted = state;
    }

    /**
     * Returns whether this widget takes the arrow keys itself.
     *
     * @return If this widget takes the arrow keys.
     */
    public boolean isHandlingInput() {
        return handlingInput;
    }

    /**
     * Sets whether this widget takes the arrow keys itself.
     *
     * @param flag Whether this widget takes the arrow keys.
     */
    public void setHandlingInput(boolean flag) {
        handlingInput = flag;
    }

    /**
     * Returns whether this widget has the focus.
     *
     * @return true if this widget has the focus, otherwise false.
     */
    public boolean isFocused() {
        return focused;
    }

    /**
     * Sets whether this widget has the focus.
     *
     * @param flag Whether this widget has the focus.
     */
    public void setFocus(boolean flag) {
        focused = flag;
    }

    /**
     * Returns the root container by asking the parents.
     *
     * @return The root container, or null if there is none.
     */
    public Screen getRootContainer() {
        // This widget only delegates upward, so a widget with no parent has no root.
        Screen parent = null;
        Widget choose = getParent();

        if (choose != null) {
            parent = choose.getRootContainer();
        }

        return parent;
    }

    /**
     * Passes a bounds change of the given component up to the parents.
     *
     * @param widget The component whose bounds changed.
     */
    void repaint(Widget widget) {
        // A skip-paint widget on the path stops the propagation.
        if (isSkipPaint()) {
            return;
        }

        // An empty or negative-sized component is not reported further up.
        if (widget.getBoundsWidth() > 0 && widget.getBoundsHeight() > 0) {
            Widget parent = getParent();

            if (parent != null) {
                parent.repaint(widget);
            }
        }
    }

    /**
     * Clears the dirty rectangle and passes the change up to the parents.
     *
     * @see #repaint(Widget)
     */
    public void repaint() {
        dirtyRect = null;
        repaint(this);
    }

    /**
     * Expands the dirty rectangle to encompass the argument region.
     */
    public void expandBounds(int x, int y, int w, int h) {
        if (dirtyRect == null) {
            dirtyRect = new Rectangle(x, y, w, h);
        } else {
            Dimension s = dirtyRect.getSize();
            // Example: a dirty region of (10,10,20,20) and an argument of (25,5,10,10) give x0 10,
            // y0 5, x1 35, y1 30, so the result is (10,5,25,25).
            int x0 = Math.min(dirtyRect.getX(), x);
            int y0 = Math.min(dirtyRect.getY(), y);
            int x1 = Math.max(x + w, dirtyRect.getX() + s.getWidth());
            int y1 = Math.max(y + h, dirtyRect.getY() + s.getHeight());

            dirtyRect.setX(x0);
            dirtyRect.setY(y0);
            s.setWidth(x1 - x0);
            s.setHeight(y1 - y0);
        }

        repaint(this);
    }

    /**
     * Called for a key handled by {@link #handleKey(int)}.
     *
     * @param key The key to process.
     */
    public void onKeyDown(int key) {
    }

    /**
     * Called for a key handled by {@link #handleKey(int)}, after
     * {@link #onKeyDown(int)}.
     *
     * @param key The key to process.
     */
    public void onKeyUp(int key) {
    }

    /**
     * Passes the key to {@link #onKeyDown(int)} and {@link #onKeyUp(int)} if it
     * maps to one of the handled game actions.
     *
     * @param aKeyCode The key to process.
     */
    public void handleKey(int aKeyCode) {
        int action = Toolkit.getInstance().getGameAction(aKeyCode);

        // Only these four game actions reach the handlers. Each call delivers key-down and key-up
        // together.
        if (action == Canvas.DOWN || action == Canvas.UP || action == Canvas.LEFT || action == Canvas.RIGHT) {
            onKeyDown(aKeyCode);
            onKeyUp(aKeyCode);
        }
    }

    /**
     * @param scroll The scroll command about to be started.
     */
    private void onScrollNotified(AnimatedValue scroll) {
    }

    /**
     * Returns the density of the display of this component.
     *
     * @return The density of the screen.
     */
    public int getDensity() {
        return density;
    }

    /**
     * Returns whether this component can be scrolled by dragging.
     *
     * @return false
     * @see #isDraggableX()
     * @see #isDraggableY()
     */
    public boolean isDraggable() {
        return false;
    }

    public void onVisibilityChanged(boolean visibility) {
    }

    /**
     * Scrolls this widget by the drag movement, or passes the drag to the
     * parent if this widget cannot be dragged.
     *
     * @param x The x position.
     * @param y The y position.
     */
    public void onDragMove(int x, int y) {
        eventCount++;

        // Scrolling needs both isMovable() and isDraggable(). Otherwise, and during the first
        // three events, the drag goes to the parent.
        if (isMovable() && isDraggable() && (eventCount > 3)) {
            int ppos;

            // The vertical direction wins, so a widget draggable both ways only scrolls
            // vertically.
            if (isDraggableY()) {
                ppos = y;
            } else {
                ppos = x;
            }

            // Seeds both positions with the first sample so the first step is zero.
            if (!dragStarted) {
                dragStarted = true;
                prevPos = ppos;
                lastPos = ppos;
            }

            // Record the sample in the ring buffer
            if (System.currentTimeMillis() != pressTimes[(pressIndex + pressTimes.length + 1) % pressTimes.length]) {
                pressTimes[pressIndex] = System.currentTimeMillis();
                pressPositions[pressIndex] = ppos;
                pressIndex = ++pressIndex % pressTimes.length;
            }

            prevPos = lastPos;
            lastPos = ppos;

            if (isDraggableY()) {
                // Moving the pointer up scrolls the contents down. Example: y going from 5 to 2
                // adds 3 to the offset.
                int nextY = getY() + (prevPos - ppos);

                // A step that leaves the range is dropped entirely, not clamped. The upper bound
                // is exclusive, so content no larger than the bounds never scrolls.
                if (nextY >= 0 && nextY < getContentHeight() - getBoundsHeight()) {
                    setY(nextY);
                }
            } else {
                int nextX = getX() + (prevPos - ppos);

                if (nextX >= 0 && nextX < getContentWidth() - getBoundsWidth()) {
                    setX(nextX);
                }
            }
        } else {
            Widget parent = getParent();

            // The drag is handed upward until the parent is a Screen.
            if (!(parent instanceof Screen)) {
                parent.onDragMove(x, y);
            }
        }
    }

    /**
     * Ends the drag gesture here and in the parents it was passed to, so the next one starts from
     * its own first sample.
     */
    void endDrag() {
        dragStarted = false;
        if (getParent() != null) {
            getParent().endDrag();
        }
    }

    /**
     * Starts a scroll command from the saved scroll positions.
     */
    private void notifyScrollPosition() {
        // Uses the saved start and target positions together with the display density.
        AnimatedValue scroll = AnimatedValue.create(scrollFrom, scrollTo, getDensity());
        onScrollNotified(scroll);
        scroll.start();
    }

    /**
     * Called when a pointer has been pressed on this widget.
     *
     * @param x the pointer x coordinate
     * @param y the pointer y coordinate
     */
    public void onMousePressed(int x, int y) {
    }

    /**
     * Called when a pointer has been released on this widget.
     *
     * @param x The pointer x coordinate.
     * @param y The pointer y coordinate.
     */
    public void onMouseReleased(int x, int y) {
    }

    /**
     * Returns the skin associated with this widget.
     *
     * @return The skin.
     */
    public Style getSkin() {
        return skin;
    }

    /**
     * Sets the skin associated with this widget.
     *
     * @param skin The skin to use.
     */
    public void setSkin(Style skin) {
        // The old style is released first so that it stops tracking this widget.
        if (this.skin != null) {
            this.skin.removeWidget(this);
        }

        this.skin = skin;
        // skin must not be null here. registerAnimation and the painting code also read it without a
        // check.
        this.skin.addWidget(this);

        // Assign a default renderer if none is assigned
        if (this.skin.getPainter() == null) {
            // An existing renderer is kept as is, even though it may be bound to another widget.
            this.skin.setPainter(new BackgroundPainter(this));
        }

        setDirty(true);
        registerAnimation();
    }

    /**
     * @return A string representation of this object.
     */
    public String toString() {
        // Class name without its package
        String name = getClass().getName();

        // Holds the class name without its package. When there is no dot, lastIndexOf returns -1
        // and the whole name is kept.
        String packageName = name.substring(name.lastIndexOf('.') + 1);

        return packageName + "[" + describeBounds() + "]";
    }

    /**
     * Describes the bounds of this widget.
     *
     * @return A string representation of the bounds.
     */
    protected String describeBounds() {
        return "x=" + getBoundsX() + " y=" + getBoundsY() + " width=" + getBoundsWidth() + " height=" + getBoundsHeight();
    }

    /**
     * Returns whether a drag gesture has started on this widget.
     */
    boolean isDragStarted() {
        return dragStarted;
    }

    /**
     * Registers this widget with the root container if its style's image
     * animation is enabled.
     */
    void registerAnimation() {
        ImageBuffer image = getSkin().getImage();

        if (image != null && image.isAnimated()) {
            Screen screen = getRootContainer();

            if (screen != null) {
                screen.addAnimation((Animation) this);
            }
        }
    }

    protected void onTextEntered(String text) {
    }

    /**
     * Invoked whenever an attribute of the style changed. Font changes while
     * not dirty, and margin or padding changes, mark this widget dirty and
     * invalidate the layout of the parent.
     *
     * @param attribute The attribute name.
     * @param style  The style that changed.
     */
    public void styleChanged(String attribute, Style style) {
        // && binds tighter than ||, so margin and padding changes always act, and font changes act
        // only while not dirty.
        if (!dirty && attribute.equals("font") || attribute.equals("margin") || attribute.equals("padding")) {
            setDirty(true);

            Container parent = getParent();

            if (parent != null) {
                parent.invalidateLayout();
            }
        }
    }

    /**
     * @return <code>false</code>
     */
    public boolean animate() {
        return false;
    }

    /**
     * Returns whether clipping stops at this widget.
     */
    boolean isSuspended() {
        return suspended;
    }

    /**
     * Sets whether clipping stops at this widget.
     *
     * @param aFlag Whether clipping stops at this widget.
     */
    void setSuspended(boolean aFlag) {
        suspended = aFlag;
    }

    /**
     * Scrolls this widget so that the given rectangle of the given descendant
     * becomes visible.
     *
     * @param dirty     The rectangle to show.
     * @param descendant The widget the rectangle belongs to.
     */
    protected void scrollRectToVisible(Rectangle dirty, Widget descendant) {
        // Widgets that cannot be dragged do not scroll to reveal anything.
        if (isMovable()) {
            int ny = getY();

            // Visible area without the style insets
            int nw = getBoundsWidth() - getSkin().getPadding(1) - getSkin().getPadding(3);

            int nh = getBoundsHeight() - getSkin().getPadding(0) - getSkin().getPadding(2);

            Rectangle visible = new Rectangle(getX(), getY(), nw, nh);

            int ux = dirty.getX();
            int uy = dirty.getY();

            Widget parent = null;

            if (descendant != null) {
                parent = descendant.getParent();
            }

            // Translate the rectangle into the coordinates of this widget
            if (parent != this) {
                // Adds up the bounds offsets of the intermediate parents until this widget is
                // reached.
                for (; parent != this; ) {
                    // Not a descendant: use the rectangle as it is
                    if (parent == null) {
                        ux = dirty.getX();
                        uy = dirty.getY();
                        break;
                    }

                    ux += parent.getBoundsX();
                    uy += parent.getBoundsY();

                    parent = parent.getParent();
                }

                // Already visible
                if (visible.contains(ux, uy, dirty.getSize().getWidth(), dirty.getSize().getHeight())) {
                    return;
                }
            } else {
                if (visible.contains(dirty)) {
                    return;
                }
            }

            // The vertical target is collected here and applied only at the end. Horizontal
            // changes go through setX directly.
            int targetY = ny;

            if (getX() > ux) {
                setX(ux);
            }

            if (getY() > uy) {
                targetY = uy;
            }

            int right = ux + dirty.getSize().getWidth();
            int bottom = uy + dirty.getSize().getHeight();

            // Scrolls just far enough for the right edge to fit. Example: x 0, visible width 100
            // and a rectangle spanning 80 to 130 give x 30.
            if (getX() + nw < right) {
                setX(getX() + (right - (getX() + nw)));
            } else if (getX() > ux) {
                setX(ux);
            }

            if (getY() + nh < bottom) {
                targetY = getY() + (bottom - (getY() + nh));
            } else if (getY() > uy) {
                targetY = uy;
            }

            // Draggable widgets start a scroll command toward the target. The others jump there
            // directly.
            if (isDraggable()) {
                scrollFrom = getY();
                scrollTo = targetY;

                notifyScrollPosition();
            } else {
                setY(targetY);
            }

            repaint();
        }
    }

    /**
     * Returns whether the style of this widget has a background image.
     *
     * @return true if there is a background image, otherwise false
     */
    public boolean hasBackgroundImage() {
        return getSkin().getBorder() != null;
    }

    /**
     * Paints the foreground of the background image in the highlight color or
     * the normal color of the style.
     *
     * @param g The graphics context to paint on.
     */
    protected void paintOverlay(OffsetGraphics g) {
        Border overlay = getBackgroundImage();

        if (overlay != null) {
            // The highlight color is used only when the widget is both highlighted and focused.
            if (isHighlighted() && isFocused()) {
                g.setColor(getSkin().getHighlightColor());
            } else {
                g.setColor(getSkin().getColor());
            }

            overlay.paintForeground(g, this);
        }
    }

    /**
     * @param flag whether add/remove notifications and bounds updates are skipped
     */
    public void setSkipPaint(boolean flag) {
        skipPaint = flag;
    }

    /**
     * @return <code>true</code> if notifications and bounds updates are skipped,
     * <code>false</code> otherwise.
     */
    boolean isSkipPaint() {
        return skipPaint;
    }

    /**
     * Sets whether scroll decorations are painted. By default this flag is true.
     *
     * @param aFlag <code>true</code> to paint scroll decorations.
     */
    public void setPaintChildren(boolean aFlag) {
        paintChildren = aFlag;
    }

    /**
     * Registers this widget with the display and the root container.
     */
    void register() {
        // Repeated calls do nothing. Display registration comes before root attachment and the
        // onRegistered hook.
        if (!registered) {
            registered = true;

            ThemeManager.getInstance().getLookAndFeel().register(this);

            registerAnimation();

            onRegistered();
        }
    }

    /**
     * Removes this widget from the root container and clears its dirty rectangle.
     */
    void unregister() {
        if (isRegistered()) {
            Screen parent = getRootContainer();

            if (parent != null) {
                parent.removeAnimation((Animation) this);
            }

            setRegistered(false);

            setDirtyRect(null);

            onUnregistered();
        }
    }

    protected void onUnregistered() {
    }

    protected void onRegistered() {
    }

    /**
     * @return <code>true</code> if registered
     */
    protected boolean isRegistered() {
        return registered;
    }

    /**
     * @param b <code>true</code> if registered
     */
    protected void setRegistered(boolean b) {
        registered = b;
    }

    public Widget getLeftNeighbor() {
        return leftNeighbor;
    }

    public Widget getRightNeighbor() {
        return rightNeighbor;
    }

    public Widget getDownNeighbor() {
        return downNeighbor;
    }

    public Widget getUpNeighbor() {
        return upNeighbor;
    }

    public boolean isSelectable() {
        return selectable;
    }
}
