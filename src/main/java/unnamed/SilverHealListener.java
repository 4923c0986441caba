package unnamed;

/**
 * Binds a settings choice list to BattleManager's silver heal flag.
 */
class SilverHealListener implements IndexListener {
  private final SettingsPanel dialog;

  SilverHealListener(SettingsPanel dialog) {
    this.dialog = dialog;
  }

  /**
   * Index 1 turns silver healing on. Any other index turns it off.
   */
  public void onIndexChanged(int oldIndex, int newIndex) {
    BattleManager.getInstance().setSilverHeal(newIndex == 1);
  }
}
