package unnamed;

class InputFieldWrapper extends Widget {

    private final GameController controller;

    InputFieldWrapper(GameController controller) {
        this.controller = controller;
    }

    /**
     * Sends the entered text through the controller, which is also the root owner.
     */
    protected void onTextEntered(String text) {
        GameController.sendCommand(this.controller, text);
    }

    public Screen getRootContainer() {
        return this.controller;
    }
}
