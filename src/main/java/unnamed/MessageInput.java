package unnamed;

class MessageInput extends Widget {
	private final TeamChatMenuItem i;

	MessageInput(TeamChatMenuItem item) {
		this.i = item;
	}

	protected void onAttributeSet(String s) {
		if (s == null) {
			return;
		}

		// Blank or whitespace-only text is not sent. Other text is sent untrimmed after the fixed
		// prefix.
		if (s.trim().length() < 1) {
			return;
		}

		Menu.sendCommand(TeamChatMenuItem.getOwner(i), "7 62"
				+ s);
	}

	public Screen getRootContainer() {
		return TeamChatMenuItem.getOwner(i);
	}
}
