package unnamed;

public abstract class BaseWidget extends Owner {

    protected Owner inner = null;

    public BaseWidget() {
        this(null);
    }

    public BaseWidget(Owner base) {
        super(null);
        setBorders((Drawable) null, (Drawable) null);
        inner = base;
    }

    protected boolean isFocusable() {
        return true;
    }
}
