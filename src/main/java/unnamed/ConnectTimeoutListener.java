package unnamed;

class ConnectTimeoutListener implements IndexListener {
  private final SettingsPanel dialog;

  ConnectTimeoutListener(SettingsPanel dialog) {
    this.dialog = dialog;
  }

  /**
   * The option text at idx must parse as an int, or NumberFormatException is thrown.
   */
  public void onIndexChanged(int oldIndex, int newIndex) {
    BotConfig.getInstance().setConnectTimeout(Integer.parseInt(SettingsPanel.getTimeoutOptions().elementAt(newIndex).toString()));
  }
}
