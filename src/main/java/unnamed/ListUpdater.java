package unnamed;

class ListUpdater implements DataChangedListener {

	private final T9TextField item;
	private final ChatBroadcastTask list;

	ListUpdater(ChatBroadcastTask model, T9TextField component) {
		list = model;
		item = component;
	}

	public void dataChanged(int index, int value) {
		ChatBroadcastTask.getSentences(list).setElementAt(item.getText().trim(), 0);
	}
}
