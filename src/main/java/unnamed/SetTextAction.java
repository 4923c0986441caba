package unnamed;

class SetTextAction implements Listener {
	private final TextEditor item;

	private final PacketSendTask screen;

	SetTextAction(PacketSendTask window, TextEditor component) {
		screen = window;
		item = component;
	}

	public void onEvent(ValueHolder event) {
		PacketSendTask.setSourceText(screen, item.getText());
	}
}
