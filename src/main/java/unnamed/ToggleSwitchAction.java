package unnamed;

class ToggleSwitchAction extends MenuItem
{

	private final GameController controller;

	ToggleSwitchAction(GameController gameController, String s)
	{
		super(s);
		controller = gameController;
	}

	public void onEvent(ActionEvent event)
	{
		// In menu mode this leaves it; otherwise it opens the menu.
		if (GameController.isMenuMode(controller))
			controller.setMenuMode(false);
		else
			controller.openMenu();
	}

}
