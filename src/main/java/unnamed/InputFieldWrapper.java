package unnamed;

class InputFieldWrapper extends Widget {

    private final Menu menu;

    InputFieldWrapper(Menu parameter) {
        this.menu = parameter;
    }

    /**
     * Passes the attribute text to the menu, which is also the root owner.
     */
    protected void onTextEntered(String attribute) {
        Menu.sendCommand(this.menu, attribute);
    }

    public Screen getRootContainer() {
        return this.menu;
    }
}
