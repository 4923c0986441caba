package unnamed;

class ListUpdater implements DataChangedListener {

	private final T9TextField item;
	private final ChatBroadcastModule list;

	ListUpdater(ChatBroadcastModule model, T9TextField component) {
		list = model;
		item = component;
	}

	public void dataChanged(int index, int value) {
		ChatBroadcastModule.getSentences(list).setElementAt(item.getText().trim(), 0);
	}
}
