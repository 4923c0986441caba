/*
 * Inserts the pressed button's text into the T9 field at the cursor, then notifies the field's
 * listeners and repaints the screen.
 */
package unnamed;

class InsertTextAction implements ActionListener {

	private final T9TextField input;

	InsertTextAction(T9TextField input) {
		this.input = input;
	}

	@Override
	public void onEvent(ActionEvent holder) {
		String text = ((Button) holder.getValue()).getItemText(), tempText = input.getText();
		T9TextField.nextCursor(input);
		// The split point is the cursor value minus one, read after nextCursor; for example, text
		// "ab" with cursor 2 and "X" gives "aXb".
		input.setText(tempText.substring(0, T9TextField.cursorOf(input) - 1) + text
				+ tempText.substring(T9TextField.cursorOf(input) - 1, tempText.length()));
		T9TextField.forwardNotify(input, 1, T9TextField.cursorOf(input));
		Toolkit.getInstance().getCurrentScreen().refresh();
	}

}
