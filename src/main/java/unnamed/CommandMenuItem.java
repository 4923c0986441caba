package unnamed;

class CommandMenuItem extends MenuItem {
	
	private final Menu owner;
	
	CommandMenuItem(Menu owner, String name) {
		super(name);
		this.owner = owner;
	}

	@Override
	public void onEvent(ActionEvent event) {
		// Every activation sends the same fixed command through the owning menu.
		Menu.sendCommand(this.owner, "9 3");
	}

}
