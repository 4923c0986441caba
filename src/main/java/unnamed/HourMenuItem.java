package unnamed;

/**
 * One entry of HourOptionsAction's list, labelled with its number of hours.
 */
class HourMenuItem extends MenuItem {

    /**
     * Passes only the label to MenuItem as the entry's text.
     */
    HourMenuItem(HourOptionsAction action, String label, int hours) {
        super(label);
    }
}
