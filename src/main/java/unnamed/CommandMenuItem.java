package unnamed;

class CommandMenuItem extends MenuItem {
	
	private final GameController controller;
	
	CommandMenuItem(GameController controller, String name) {
		super(name);
		this.controller = controller;
	}

	@Override
	public void onEvent(ActionEvent event) {
		// Every activation sends the same fixed command through the controller.
		GameController.sendCommand(this.controller, "9 3");
	}

}
