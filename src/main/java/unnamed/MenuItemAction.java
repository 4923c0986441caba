package unnamed;

class MenuItemAction extends MenuItem {
    private final GameController controller;

    MenuItemAction(GameController controller, String s) {
        super(s);
        this.controller = controller;
    }

    /**
     * Selecting this item only closes the menu.
     */
    public void onEvent(ActionEvent event) {
        this.controller.close();
    }
}
