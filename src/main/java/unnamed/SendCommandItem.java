package unnamed;

class SendCommandItem extends MenuItem {
  private final Menu sender;

  SendCommandItem(Menu sender, String label) {
    super(label);
    this.sender = sender;
  }

  /**
   * Always sends the fixed command "9 2"; event is not used.
   */
  public void onEvent(ActionEvent event) {
    Menu.sendCommand(sender, "9 2");
  }
}
