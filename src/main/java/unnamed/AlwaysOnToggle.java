package unnamed;

final class AlwaysOnToggle extends Dialog {
    AlwaysOnToggle(final String baseDisplayName) {
        super(baseDisplayName);
    }

    /**
     * Every instance reports always-on as true, whatever name it was created with.
     */
    protected boolean isAlwaysOn() {
        return true;
    }
}
