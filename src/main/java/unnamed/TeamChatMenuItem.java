package unnamed;

class TeamChatMenuItem extends MenuItem {
	
	private final GameController controller;
	
	TeamChatMenuItem(GameController controller, String name) {
		super(name);
		this.controller = controller;
	}
	
	@Override
	public void onEvent(ActionEvent event) {
		Toolkit.getInstance().editText(new MessageInput(this),
				512, 0, "", true, "队伍聊天");
	}

	/**
	 * Static accessor so other classes in the package can read the private controller.
	 */
	static GameController getController(TeamChatMenuItem item) {
		return item.controller;
	}

}
