/*
 * Switches the shared battle manager's shop on when the new value is 1, and off otherwise.
 */
package unnamed;

class AutoSellListener implements IndexListener {

	private final SettingsPanel target;

	AutoSellListener(SettingsPanel target) {
		this.target = target;
	}

	@Override
	public void onIndexChanged(int index, int value) {
		BattleManager.getInstance().setShopEnabled(value == 1);
	}

}
