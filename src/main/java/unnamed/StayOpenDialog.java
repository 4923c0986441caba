/*
 * A Dialog whose isKeptOpen check always answers true.
 */
package unnamed;

final class StayOpenDialog extends Dialog {
    StayOpenDialog(final String baseDisplayName) {
        super(baseDisplayName);
    }

    protected boolean isKeptOpen() {
        return true;
    }
}
