package unnamed;

class TeamChatMenuItem extends MenuItem {
	
	private final Menu owner;
	
	TeamChatMenuItem(Menu owner, String name) {
		super(name);
		this.owner = owner;
	}
	
	@Override
	public void onEvent(ActionEvent event) {
		Toolkit.getInstance().editText(new MessageInput(this),
				512, 0, "", true, "队伍聊天");
	}

	/**
	 * Static accessor so other classes in the package can read the private owner.
	 */
	static Menu getOwner(TeamChatMenuItem item) {
		return item.owner;
	}

}
