/*
 * Menu command that starts text entry on its T9TextField by calling dispatchInput when selected.
 */
package unnamed;

class TextBoxCommand extends MenuItem {

  private final T9TextField owner;

  TextBoxCommand(T9TextField owner, String name) {
    super(name);
    this.owner = owner;
  }

  public void onEvent(ActionEvent event) {
    owner.dispatchInput();
  }

}
