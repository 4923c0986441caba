package unnamed;

class ModeSwitchCommand extends MenuItem {

  private final T9TextField owner;

  ModeSwitchCommand(T9TextField owner, String title) {
    super(title);
    this.owner = owner;
  }

  /**
   * Opens the platform text editor through dispatchInput; the input mode is left unchanged.
   */
  public void onEvent(ActionEvent data) {
    owner.dispatchInput();
  }

}
