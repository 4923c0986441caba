package unnamed;

class MoveCommandAction extends MenuItem
{

	private final Menu client;

	MoveCommandAction(Menu menu, String s)
	{
		super(s);
		client = menu;
	}

	public void onEvent(ActionEvent event)
	{
		// The fixed command "m5 2" is sent on every activation.
		Menu.sendCommand(client, "m5 2");
	}

}
