/*
 * On each data change, parses the trimmed field text as whole seconds into the broadcast task's
 * interval.
 */
package unnamed;

class BroadcastIntervalListener implements DataChangedListener {

	private final T9TextField textField;
	private final ChatBroadcastTask owner;

	BroadcastIntervalListener(ChatBroadcastTask owner, T9TextField textField) {
		this.owner = owner;
		this.textField = textField;
	}

	@Override
	public void dataChanged(int keyIndex, int pressCount) {
		try {
			ChatBroadcastTask.setIntervalSeconds(owner, Integer.parseInt(textField.getText().trim()));
		} catch (Exception e) {
			// If parsing or setting fails, for example on empty or non-numeric text, the current
			// interval is written back into the field.
			textField.setText(ChatBroadcastTask.getIntervalSeconds(owner) + "");
		}
	}

}
