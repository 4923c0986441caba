package unnamed;

import cn.jalvotia.robber.Robber;

class ReadDoorAction extends MenuItem
{

	private final GameController controller;
	
	ReadDoorAction(GameController gameController, String s)
	{
		super(s);
		controller = gameController;
	}

	/**
	 * Refuses to run until Robber.doorCodes is loaded. Otherwise the menu is built later through
	 * GameUtil with a delay of 100.
	 */
	public void onEvent(ActionEvent event)
	{
		if (Robber.doorCodes == null) {
			Robber.getInstance().showNotice("需要要开启读门数据才能使用此功能");
			return;
		}
		GameUtil.scheduleTask(new BuildMenuAction(this), 100);
	}

	static GameController getController(ReadDoorAction action)
	{
		return action.controller;
	}
}
