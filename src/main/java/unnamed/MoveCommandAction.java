/*
 * Menu item that sends the fixed command "m5 2" through its controller on any event.
 */
package unnamed;

class MoveCommandAction extends MenuItem
{

	private final GameController controller;

	MoveCommandAction(GameController gameController, String s)
	{
		super(s);
		controller = gameController;
	}

	public void onEvent(ActionEvent event)
	{
		GameController.sendCommand(controller, "m5 2");
	}

}
