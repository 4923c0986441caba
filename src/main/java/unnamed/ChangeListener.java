package unnamed;

class ChangeListener implements Listener {
	private final TextEditor item;

	private final PacketSendTask screen;

	ChangeListener(PacketSendTask window, TextEditor component) {
		screen = window;
		item = component;
	}

	public void onEvent(ValueHolder event) {
		PacketSendTask.setCommands(screen, item.getText());
	}
}
