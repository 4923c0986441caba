/*
 * Sends non-blank entered text as a command with prefix "7 62" through the team chat item's
 * controller, which is also the root container.
 */
package unnamed;

class MessageInput extends Widget {
	private final TeamChatMenuItem item;

	MessageInput(TeamChatMenuItem item) {
		this.item = item;
	}

	protected void onTextEntered(String text) {
		if (text == null) {
			return;
		}

		if (text.trim().length() < 1) {
			return;
		}

		GameController.sendCommand(TeamChatMenuItem.getController(item), "7 62"
				+ text);
	}

	public Screen getRootContainer() {
		return TeamChatMenuItem.getController(item);
	}
}
