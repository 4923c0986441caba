/*
 * Borderless Screen that keeps an optional base screen, null when none is given, and always
 * accepts focus.
 */
package unnamed;

public abstract class SubScreen extends Screen {

    protected Screen baseScreen = null;

    public SubScreen() {
        this(null);
    }

    public SubScreen(Screen base) {
        super(null);
        setBorders((Border) null, (Border) null);
        baseScreen = base;
    }

    protected boolean isFocusable() {
        return true;
    }
}
