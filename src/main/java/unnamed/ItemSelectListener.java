package unnamed;

class ItemSelectListener implements IndexListener {
  private final SettingsPanel dialog;

  ItemSelectListener(SettingsPanel dialog) {
    this.dialog = dialog;
  }

  /**
   * The option text at idx must parse as an int, or NumberFormatException is thrown.
   */
  public void onIndexChanged(int source, int idx) {
    BotConfig.getInstance().setMaxCount(Integer.parseInt(SettingsPanel.getTimeoutOptions().elementAt(idx).toString()));
  }
}
