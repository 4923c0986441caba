/*
 * Keeps the first broadcast sentence equal to the trimmed text of its field whenever that field's
 * data changes.
 */
package unnamed;

class SentenceOneListener implements DataChangedListener {

	private final T9TextField field;
	private final ChatBroadcastTask task;

	SentenceOneListener(ChatBroadcastTask owner, T9TextField input) {
		task = owner;
		field = input;
	}

	public void dataChanged(int index, int value) {
		ChatBroadcastTask.getSentences(task).setElementAt(field.getText().trim(), 0);
	}
}
