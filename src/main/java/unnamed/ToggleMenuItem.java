package unnamed;

class ToggleMenuItem extends MenuItem {

	private final GameController controller;

	ToggleMenuItem(GameController controller, String name) {
		super(name);
		this.controller = controller;
	}

	@Override
	public void onEvent(ActionEvent event) {
		// In menu mode this only leaves it. Otherwise it closes the open menu, enters menu mode
		// and refreshes.
		if (GameController.isMenuMode(this.controller)) {
			controller.setMenuMode(false);
		} else {
			controller.close();
			controller.setMenuMode(true);
			controller.refresh();
		}
	}

}
