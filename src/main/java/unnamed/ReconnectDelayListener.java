package unnamed;

class ReconnectDelayListener implements DataChangedListener {

	private final SettingsPanel panel;

	ReconnectDelayListener(SettingsPanel settingsPanel, T9TextField textField) {
		panel = settingsPanel;
		field = textField;
	}

	public void dataChanged(int type, int index) {
		// After trimming, whatever parseInt accepts is passed on, negative numbers included.
		String text = field.getText().trim();
		// Empty or non-numeric input makes parseInt throw. The field is then reset to the current
		// reconnect delay.
		try {
			BotConfig.setReconnectDelay(Integer.parseInt(text));
		} catch (Exception e) {
			// The field is also reset if setReconnectDelay itself throws.
			field.setText(BotConfig.getReconnectDelay() + "");
		}
	}

	private final T9TextField field;
}
