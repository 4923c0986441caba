package unnamed;

public abstract class BaseWidget extends Screen {

    protected Screen inner = null;

    public BaseWidget() {
        this(null);
    }

    public BaseWidget(Screen base) {
        super(null);
        setBorders((Border) null, (Border) null);
        inner = base;
    }

    protected boolean isFocusable() {
        return true;
    }
}
