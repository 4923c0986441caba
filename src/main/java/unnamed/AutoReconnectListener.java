/*
 * Maps a selection index onto the auto-reconnect setting: index 1 enables it, any other index
 * disables it.
 */
package unnamed;

class AutoReconnectListener implements IndexListener {

	private final SettingsPanel panel;

	AutoReconnectListener(SettingsPanel settingsPanel) {
		panel = settingsPanel;
	}

	public void onIndexChanged(int oldIndex, int newIndex) {
		BotConfig.getInstance().setAutoReconnect(newIndex == 1);
	}
}
