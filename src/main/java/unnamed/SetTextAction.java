package unnamed;

class SetTextAction implements ActionListener {
	private final TextEditor item;

	private final PacketSendTask screen;

	SetTextAction(PacketSendTask window, TextEditor component) {
		screen = window;
		item = component;
	}

	public void onEvent(ActionEvent event) {
		PacketSendTask.setSourceText(screen, item.getText());
	}
}
