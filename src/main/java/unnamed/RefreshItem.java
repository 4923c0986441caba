package unnamed;

class RefreshItem extends MenuItem {
    private final GameController controller;

    RefreshItem(GameController controller, String target2) {
    super(target2);
    this.controller=controller;
    }

    public void onEvent(ActionEvent event) {
        // Runs the refresh at once, without the 500 ms delay the page buttons use.
        controller.refresh();
    }

}
