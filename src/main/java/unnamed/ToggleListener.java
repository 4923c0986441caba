package unnamed;

class ToggleListener implements IndexListener {

	private final SettingsPanel target;

	ToggleListener(SettingsPanel target) {
		this.target = target;
	}

	@Override
	public void onIndexChanged(int index, int value) {
		// Only value 1 enables the shop; the stored target is not used here.
		BattleManager.getInstance().setShopEnabled(value == 1);
	}

}
