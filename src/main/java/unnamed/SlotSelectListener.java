/*
 * Records the newly chosen index on the settings panel, then makes second the only child of first
 * and lays first out again.
 */
package unnamed;

class SlotSelectListener implements IndexListener {
  private final Container first;
  private final Container second;
  private final SettingsPanel dialog;

  SlotSelectListener(SettingsPanel dialog, Container first, Container second) {
    this.dialog = dialog;
    this.first = first;
    this.second = second;
  }

  public void onIndexChanged(int oldIndex, int newIndex) {
    SettingsPanel.setSelectedIndex(dialog, newIndex);
    first.removeAllChildren();
    first.add(second);
    first.relayout();
  }
}
