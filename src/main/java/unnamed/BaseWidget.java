package unnamed;

public abstract class BaseWidget extends Owner {

    protected Owner inner = null;

    public BaseWidget() {
        this(null);
    }

    public BaseWidget(Owner base) {
        super(null);
        setBorders((Border) null, (Border) null);
        inner = base;
    }

    protected boolean isFocusable() {
        return true;
    }
}
