package unnamed;

class ToggleListener2 implements IndexListener {

	private final SettingsPanel panel;

	ToggleListener2(SettingsPanel sidebarpanel) {
		panel = sidebarpanel;
	}

	public void onIndexChanged(int oldidx, int newidx) {
		// Index 1 enables; any other index disables.
		BotConfig.getInstance().setEnabled(newidx == 1);
	}
}
