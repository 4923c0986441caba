package unnamed;

final class StayOpenDialog extends Dialog {
    StayOpenDialog(final String title) {
        super(title);
    }

    /**
     * Every instance stays open, whatever name it was created with.
     */
    protected boolean isKeptOpen() {
        return true;
    }
}
