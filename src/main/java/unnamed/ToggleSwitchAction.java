package unnamed;

class ToggleSwitchAction extends MenuItem
{

	private final Menu client;

	ToggleSwitchAction(Menu menu, String s)
	{
		super(s);
		client = menu;
	}

	public void onEvent(ActionEvent event)
	{
		// A set toggle is just cleared. Otherwise the session performs the toggle itself.
		if (Menu.isToggled(client))
			client.setMenuMode(false);
		else
			client.scrollDown();
	}

}
