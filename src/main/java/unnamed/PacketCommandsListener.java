/*
 * On each event, copies the editor's current text into the packet task as its commands.
 */
package unnamed;

class PacketCommandsListener implements ActionListener {
	private final TextEditor item;

	private final PacketSendTask screen;

	PacketCommandsListener(PacketSendTask window, TextEditor component) {
		screen = window;
		item = component;
	}

	public void onEvent(ActionEvent event) {
		PacketSendTask.setCommands(screen, item.getText());
	}
}
