package unnamed;

import javax.microedition.lcdui.Canvas;
import java.util.Vector;

/**
 * A screen: the root container that fills the display while Toolkit shows it. It keeps the
 * focus, receives the canvas events, runs the commands of its two soft keys and drives the
 * animations of its widgets once per tick.
 */
public class Screen extends Container {
    /**
     * Key codes of the soft keys. Both right codes and the back key run the right command.
     */
    static int leftSoftKey = -6;
    static int rightSoftKey = -7;
    static int rightSoftKey2 = -7;
    static int backKey = -11;
    static int clearKey = -8;
    static boolean autoRelease;

    private Container header = new Container();
    private Container footer = new Container();
    private Vector commands = new Vector();
    private MenuItem defaultCommand;
    private Vector commandListeners = new Vector();
    private Vector animations = new Vector();
    private Widget focused;
    private Widget pressed;
    private Painter overlay;
    private PopupLayer layer;
    private LookAndFeel lookAndFeel;

    /**
     * The title is not shown; Dialog shows its own.
     */
    public Screen(String title) {
        // Without a canvas the bounds keep their defaults until onSizeChanged sets them.
        MainCanvas canvas = Toolkit.getInstance().getCanvas();
        if (canvas != null) {
            setBoundsWidth(canvas.canvasWidth());
            setBoundsHeight(canvas.canvasHeight());
        }
    }

    public Screen getRootContainer() {
        return this;
    }

    /**
     * Shows this screen.
     */
    public void start() {
        Toolkit.getInstance().show(this);
    }

    /**
     * Shows this screen again, laid out anew.
     */
    public void refresh() {
        Toolkit.getInstance().show(this);
    }

    void prepare() {
        relayout();
    }

    LookAndFeel getLookAndFeel() {
        return lookAndFeel;
    }

    Vector getModeList() {
        return null;
    }

    void setLookAndFeel(LookAndFeel lookAndFeel) {
        this.lookAndFeel = lookAndFeel;
    }

    Screen getView() {
        return this;
    }

    /**
     * Sets the painter called over the screen after every paint.
     */
    void setOverlay(Painter overlay) {
        this.overlay = overlay;
    }

    Painter getOverlay() {
        return overlay;
    }

    void notifyScrollPosition() {
        repaint();
    }

    void setBorders(Border top, Border bottom) {
        header.getSkin().setBorder(top);
        footer.getSkin().setBorder(bottom);
    }

    public Widget getHeader() {
        return header;
    }

    public Widget getFooter() {
        return footer;
    }

    public int getItemCount() {
        return footer.getChildCount();
    }

    public Widget getItem(int index) {
        return footer.getChild(index);
    }

    /**
     * Whether the focus wraps from the last widget to the first and back.
     */
    protected boolean isFocusable() {
        return true;
    }

    // ---- commands

    /**
     * A new command goes first.
     */
    public void addCommand(MenuItem command) {
        // A command already present is neither moved nor added twice. insertCommand does not check
        // for duplicates.
        if (!commands.contains(command)) {
            commands.insertElementAt(command, 0);
            repaint();
        }
    }

    public void insertCommand(MenuItem command, int index) {
        commands.insertElementAt(command, index);
        repaint();
    }

    public void removeCommand(MenuItem command) {
        commands.removeElement(command);
        // Clearing the default lets the right key fall back to the second command.
        if (command == defaultCommand) {
            defaultCommand = null;
        }
        repaint();
    }

    public void removeAllCommands() {
        commands.removeAllElements();
        defaultCommand = null;
        repaint();
    }

    public int getCommandCount() {
        return commands.size();
    }

    public MenuItem getCommand(int index) {
        return (MenuItem) commands.elementAt(index);
    }

    public MenuItem getDefaultCommand() {
        return defaultCommand;
    }

    /**
     * The default command sits on the right soft key.
     */
    public void setDefaultCommand(MenuItem command) {
        defaultCommand = command;
        repaint();
    }

    public void addCommandListener(ActionListener listener) {
        commandListeners.addElement(listener);
    }

    /**
     * The left soft key runs the first command that is not the default one.
     */
    MenuItem getLeftCommand() {
        for (int i = 0; i < commands.size(); i++) {
            // Compared by identity. With commands [A, B] and default A, the left key gets B.
            if (commands.elementAt(i) != defaultCommand) {
                return (MenuItem) commands.elementAt(i);
            }
        }
        return null;
    }

    /**
     * The right soft key runs the default command, or else the second command.
     */
    MenuItem getRightCommand() {
        if (defaultCommand != null) {
            return defaultCommand;
        }
        // Without a default, commands [A, B, C] give A on the left and B on the right. A single
        // command leaves the right key empty.
        return commands.size() > 1 ? (MenuItem) commands.elementAt(1) : null;
    }

    /**
     * Runs the command, then tells the command listeners.
     */
    void fireCommand(MenuItem command) {
        ActionEvent event = new ActionEvent(command);
        // The command runs before the listeners, which all get the same event object.
        command.onEvent(event);
        for (int i = 0; i < commandListeners.size(); i++) {
            ((ActionListener) commandListeners.elementAt(i)).onEvent(event);
        }
    }

    /**
     * The soft key bar takes the bottom of the screen while there are commands.
     */
    public int getDragRangeX() {
        // The font height plus 4 leaves 2 pixels above the labels drawn at y + 2. With no commands
        // the bar takes no space.
        return commands.isEmpty() ? 0 : getSkin().getFont().getHeight() + 4;
    }

    // ---- animations

    public void addAnimation(Animation listener) {
        // An animation is kept once, however often it is added.
        if (!animations.contains(listener)) {
            animations.addElement(listener);
        }
    }

    public void removeAnimation(Animation listener) {
        animations.removeElement(listener);
    }

    /**
     * Once per tick: every animation that has a new frame is repainted.
     */
    void update() {
        for (int i = 0; i < animations.size(); i++) {
            Animation animation = (Animation) animations.elementAt(i);
            if (animation.animate()) {
                Toolkit.getInstance().repaint(animation);
            }
        }
    }

    /**
     * A screen with animations keeps the display loop ticking.
     */
    boolean isLocked() {
        return !animations.isEmpty();
    }

    boolean isBusy() {
        return false;
    }

    // ---- focus

    public Widget getFocused() {
        return focused;
    }

    /**
     * Moves the focus: the old widget loses its focus flag and hears of the loss, the new one gets
     * it, hears of it and is scrolled into view.
     */
    public void setFocused(Widget widget) {
        // Setting the same widget again sends no focus notifications.
        if (widget == focused) {
            return;
        }
        Widget old = focused;
        // The field changes before the old widget is told, so its callbacks already see the new
        // focus.
        focused = widget;
        if (old != null) {
            old.setFocus(false);
            old.notifyAncestorsRemoved();
            old.repaint();
        }
        if (widget != null) {
            widget.setFocus(true);
            widget.notifyAncestorsAdded();
            Rectangle area = new Rectangle(widget.getBoundsX(), widget.getBoundsY(), widget.getBoundsWidth(), widget.getBoundsHeight());
            // Every ancestor scrolls in turn, from the innermost container outward.
            for (Container c = widget.getParent(); c != null; c = c.getParent()) {
                c.scrollRectToVisible(area, widget);
            }
            widget.repaint();
        }
    }

    /**
     * Keeps the focus on a widget that can take it, or gives it to the first one.
     */
    void refreshFocus() {
        Vector targets = focusTargets();
        // The focus is kept if it is still a target. Otherwise it goes to the first target, or to
        // null when there are none.
        if (focused == null || !targets.contains(focused)) {
            setFocused(targets.isEmpty() ? null : (Widget) targets.elementAt(0));
        }
    }

    /**
     * The widgets that can take the focus, in tree order: the open layer's, else this screen's.
     */
    private Vector focusTargets() {
        Vector targets = new Vector();
        collectTargets(layer != null ? layer.getWindow() : this, targets);
        return targets;
    }

    private void collectTargets(Widget widget, Vector targets) {
        // An invisible widget hides its whole subtree. Containers never take the focus themselves,
        // only interactive leaves.
        if (!widget.isVisible()) {
            return;
        }
        if (widget instanceof Container) {
            Container c = (Container) widget;
            for (int i = 0; i < c.getChildCount(); i++) {
                collectTargets(c.getChild(i), targets);
            }
        } else if (widget.isInteractive()) {
            targets.addElement(widget);
        }
    }

    private void moveFocus(int step) {
        Vector targets = focusTargets();
        if (targets.isEmpty()) {
            return;
        }
        // With nothing focused, indexOf gives -1. Step 1 then lands on 0, and step -1 on -2, which
        // wraps to size - 2 (3 of 5).
        int index = targets.indexOf(focused) + step;
        if (index < 0 || index >= targets.size()) {
            // When isFocusable is false the focus stops at either end instead of wrapping.
            if (!isFocusable()) {
                return;
            }
            index = (index + targets.size()) % targets.size();
        }
        setFocused((Widget) targets.elementAt(index));
    }

    void onContainerAdded() {
        repaint();
    }

    void onContainerRemoved() {
        repaint();
    }

    // ---- the popup layer

    void attachLayer(PopupLayer layer) {
        this.layer = layer;
        // The screen is queued for painting before the layer's widgets, so they are drawn over it.
        repaint();
        layer.getWindow().register();
        if (layer.getWindow() instanceof Container) {
            ((Container) layer.getWindow()).relayout();
        }
        // Clearing first notifies the old widget, and then refreshFocus picks the layer's first
        // target.
        setFocused(null);
        refreshFocus();
        repaint();
    }

    void detachLayer() {
        // Expects an attached layer; with none it throws. PopupLayer's state guard keeps attach
        // and detach calls alternating.
        layer.getWindow().unregister();
        layer = null;
        setFocused(null);
        refreshFocus();
        repaint();
    }

    // ---- events from the canvas

    void onShow() {
        repaint();
    }

    void onHide() {
    }

    void release() {
        repaint();
    }

    void onSizeChanged(int width, int height) {
        setBoundsWidth(width);
        setBoundsHeight(height);
        // The new size is applied before relayout so the layout uses it.
        relayout();
    }

    private static boolean isSoftKey(int key) {
        return key == leftSoftKey || key == rightSoftKey || key == rightSoftKey2 || key == backKey;
    }

    /**
     * Soft keys run their commands; the back key works as the right one. Other keys go to the
     * focused widget; an up or down arrow the widget does not hold moves the focus.
     */
    void onKeyPressed(int key) {
        if (isSoftKey(key)) {
            MenuItem command = key == leftSoftKey ? getLeftCommand() : getRightCommand();
            if (command != null) {
                fireCommand(command);
            }
            // Soft keys never reach the focused widget, neither on press nor on release.
            return;
        }
        Widget target = focused;
        if (target != null) {
            target.onKeyDown(key);
        }
        // Navigation uses the widget that got the key, even if onKeyDown moved the focus.
        navigate(target, key);
    }

    void onKeyReleased(int key) {
        if (isSoftKey(key)) {
            return;
        }
        if (focused != null) {
            focused.onKeyUp(key);
        }
    }

    void onKeyHeld(int key) {
        navigate(focused, key);
    }

    private void navigate(Widget target, int key) {
        int action = Toolkit.getInstance().getGameAction(key);
        // Only negative key codes move the focus, and only when the target is not holding input.
        if (key < 0 && (target == null || !target.isHandlingInput()) && (action == Canvas.UP || action == Canvas.DOWN)) {
            moveFocus(action == Canvas.UP ? -1 : 1);
        }
    }

    void onPointerPressed(int x, int y) {
        // An open layer reaching over the soft key bar takes the taps that land on it.
        if (y >= getBoundsHeight() - getDragRangeX() && (layer == null || widgetAt(layer.getWindow(), x, y) == null)) {
            // A tap on the left half runs the left command, and one on the right half the right
            // command.
            MenuItem command = x < getBoundsWidth() / 2 ? getLeftCommand() : getRightCommand();
            if (command != null) {
                fireCommand(command);
            }
            return;
        }
        pressed = widgetAt(layer != null ? layer.getWindow() : this, x, y);
        if (pressed != null) {
            // A widget that cannot take the focus still receives the press.
            if (focusTargets().contains(pressed)) {
                setFocused(pressed);
            }
            pressed.onMousePressed(x, y);
        }
    }

    void onPointerReleased(int x, int y) {
        if (pressed != null) {
            // Release and endDrag go to the pressed widget even when the pointer has left it.
            pressed.onMouseReleased(x, y);
            pressed.endDrag();
            pressed = null;
        }
    }

    void onPointerDragged(int x, int y) {
        if (pressed != null) {
            pressed.onDragMove(x, y);
        }
    }

    /**
     * The innermost visible widget under the point.
     */
    private Widget widgetAt(Widget widget, int x, int y) {
        if (!widget.isVisible() || !widget.containsPoint(x, y)) {
            return null;
        }
        if (widget instanceof Container) {
            Container c = (Container) widget;
            // Searched from the last child, so of overlapping siblings the one added later wins.
            for (int i = c.getChildCount() - 1; i >= 0; i--) {
                Widget hit = widgetAt(c.getChild(i), x, y);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return widget;
    }

    // ---- painting

    /**
     * Queues this screen's widget for painting while the screen is shown.
     */
    void repaint(Widget widget) {
        // Repaints are dropped while another screen is shown or painting is skipped.
        if (!isSkipPaint() && Toolkit.getInstance().getCurrentScreen() == this) {
            Toolkit.getInstance().repaint(widget);
        }
    }

    void paintAll(OffsetGraphics g) {
        paintSubtree(g);
    }

    /**
     * The children, the open layer over them, then the soft key bar.
     */
    public void paintContent(OffsetGraphics g) {
        super.paintContent(g);
        if (layer != null) {
            layer.getWindow().paintSubtree(g);
        }
        int bar = getDragRangeX();
        if (bar > 0) {
            // The bar is drawn last, over the children and the open layer.
            int y = getBoundsY() + getBoundsHeight() - bar;
            Style style = getSkin();
            g.setColor(style.getFillColor());
            g.fillRect(getBoundsX(), y, getBoundsWidth(), bar);
            g.setColor(style.getColor());
            g.setFont(style.getFont());
            MenuItem left = getLeftCommand();
            MenuItem right = getRightCommand();
            if (left != null) {
                g.drawString(left.getName(), getBoundsX() + 2, y + 2);
            }
            if (right != null) {
                // The right label is right-aligned with a 2-pixel margin.
                g.drawString(right.getName(), getBoundsX() + getBoundsWidth() - 2 - style.getFont().stringWidth(right.getName()), y + 2);
            }
        }
    }
}
