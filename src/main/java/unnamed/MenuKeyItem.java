package unnamed;

class MenuKeyItem extends MenuItem
{

	private final GameController controller;

	MenuKeyItem(GameController gameController, String s)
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
