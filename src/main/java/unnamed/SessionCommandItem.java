package unnamed;

class SessionCommandItem extends MenuItem {
    private final Menu session;

    SessionCommandItem(Menu session, String name) {
        super(name);

        this.session = session;
    }

    public void onEvent(ActionEvent event) {
        // Sends a fixed command for the menu given at construction. The event data is not read.
        Menu.sendCommand(session, "0 3\n8");
    }
}
