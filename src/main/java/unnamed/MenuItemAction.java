package unnamed;

class MenuItemAction extends MenuItem {
    private final Menu menu;

    MenuItemAction(Menu menu, String s) {
        super(s);
        this.menu = menu;
    }

    /**
     * Selecting this item only closes the menu.
     */
    public void onEvent(ActionEvent event) {
        this.menu.close();
    }
}
