/*
 * Menu item that toggles the current task through the TaskController singleton whenever it fires.
 */
package unnamed;

class ToggleTaskItem extends MenuItem {
  private final GameController menu;

  ToggleTaskItem(GameController menu, String s) {
    super(s);
    this.menu = menu;
  }

  public void onEvent(ActionEvent event) {
    TaskController.getInstance().toggleTask();
  }
}
