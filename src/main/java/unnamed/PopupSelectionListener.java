package unnamed;

/**
 * Picking an item in the popup list closes the popup and gives the combo box back the focus; the
 * combo box then tells its own action listeners.
 */
class PopupSelectionListener implements ActionListener {
    private final ComboBox comboBox;

    PopupSelectionListener(ComboBox comboBox) {
        this.comboBox = comboBox;
    }

    public void onEvent(ActionEvent event) {
        comboBox.setPopupVisible(false);
        // A detached combo box has no root, and then the focus is left as it is.
        Screen owner = comboBox.getRootContainer();
        if (owner != null) {
            owner.setFocused(comboBox);
        }
        // Fired last, once the popup is closed and the focus is back.
        comboBox.fireAction();
    }
}
