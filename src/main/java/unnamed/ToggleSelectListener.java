package unnamed;

class ToggleSelectListener implements IndexListener {
  private final SettingsPanel dialog;

  ToggleSelectListener(SettingsPanel dialog) {
    this.dialog = dialog;
  }

  /**
   * Index 1 turns auto mode on. Any other index turns it off.
   */
  public void onIndexChanged(int source, int idx) {
    BattleManager.getInstance().setSilverHeal(idx == 1);
  }
}
