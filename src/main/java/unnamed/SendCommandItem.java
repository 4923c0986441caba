package unnamed;

class SendCommandItem extends MenuItem {
  private final GameController controller;

  SendCommandItem(GameController controller, String label) {
    super(label);
    this.controller = controller;
  }

  /**
   * Always sends the fixed command "9 2"; event is not used.
   */
  public void onEvent(ActionEvent event) {
    GameController.sendCommand(controller, "9 2");
  }
}
