package unnamed;

class RefreshAction7 extends MenuItem {
    private final GameController controller;

    RefreshAction7(GameController controller, String target2) {
    super(target2);
    this.controller=controller;
    }

    public void onEvent(ActionEvent event) {
        controller.refresh();
    }

}
