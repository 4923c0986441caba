package unnamed;

class SessionCommandItem extends MenuItem {
    private final GameController controller;

    SessionCommandItem(GameController controller, String name) {
        super(name);

        this.controller = controller;
    }

    public void onEvent(ActionEvent event) {
        // Sends a fixed command through the controller given at construction. The event data is not read.
        GameController.sendCommand(controller, "0 3\n8");
    }
}
