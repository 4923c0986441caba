package unnamed;

class OpenPanelAction extends MenuItem {
  private final Menu menu;

  OpenPanelAction(Menu menu, String s) {
    super(s);
    this.menu = menu;
  }

  /**
   * Ignores both its menu and the event, and always dispatches through the TaskController
   * instance.
   */
  public void onEvent(ActionEvent event) {
    TaskController.getInstance().toggleTask();
  }
}
