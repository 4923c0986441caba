package unnamed;

class NumberInputListener2 implements DataChangedListener {

	private final SettingsPanel panel;

	NumberInputListener2(SettingsPanel sidebarpanel, T9TextField textfield) {
		panel = sidebarpanel;
		owner = textfield;
	}

	public void dataChanged(int oldidx, int newidx) {
		String ss = owner.getText().trim();
		// Empty or non-numeric input makes parseInt throw. The field is then reset to the current
		// timeout.
		try {
			BotConfig.setTimeout(Integer.parseInt(ss));
		} catch (Exception e) {
			owner.setText(BotConfig.getTimeout() + "");
		}
	}

	private final T9TextField owner;
}
