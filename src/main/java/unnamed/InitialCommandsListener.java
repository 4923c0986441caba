/*
 * On any event, copies the editor's current text into the PacketSendTask it was built with.
 */
package unnamed;

class InitialCommandsListener implements ActionListener {
	private final TextEditor item;

	private final PacketSendTask screen;

	InitialCommandsListener(PacketSendTask window, TextEditor component) {
		screen = window;
		item = component;
	}

	public void onEvent(ActionEvent event) {
		PacketSendTask.setSourceText(screen, item.getText());
	}
}
