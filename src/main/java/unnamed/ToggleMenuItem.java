package unnamed;

class ToggleMenuItem extends MenuItem {

	private final Menu owner;

	ToggleMenuItem(Menu owner, String name) {
		super(name);
		this.owner = owner;
	}

	@Override
	public void onEvent(ActionEvent event) {
		// When connected, this only clears the flag. Otherwise it closes the client, marks logged
		// in and reloads.
		if (Menu.isToggled(this.owner)) {
			owner.setMenuMode(false);
		} else {
			owner.close();
			owner.setMenuMode(true);
			owner.refresh();
		}
	}

}
