package unnamed;

/**
 * An animated change from one screen to another. MainCanvas runs queued transitions as tasks: each
 * frame while advance() is true it paints, and when it ends the target screen becomes current.
 */
public abstract class Transition implements Animation {
    private Widget source;
    private Widget target;

    /**
     * Sets the screens to move between.
     */
    void init(Widget source, Widget target) {
        this.source = source;
        this.target = target;
    }

    protected Widget getSource() {
        return source;
    }

    protected Widget getTarget() {
        return target;
    }

    /**
     * Forgets the screens once the transition has ended.
     */
    public void reset() {
        // After reset, getSource and getTarget return null until init is called again.
        source = null;
        target = null;
    }

    public abstract void prepareFrame();

    public abstract boolean advance();

    public abstract void paint(OffsetGraphics g);

    public abstract Transition copy();

    /**
     * The Animation step is advance and its painting is paint, so a subclass implements only the
     * abstract methods.
     */
    public boolean animate() {
        return advance();
    }

    public void paintContent(OffsetGraphics g) {
        paint(g);
    }
}
