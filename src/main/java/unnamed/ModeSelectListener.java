package unnamed;

class ModeSelectListener implements IndexListener {
  private final FireTask panel;

  ModeSelectListener(FireTask panel) {
    this.panel = panel;
  }

  /**
   * Index 1 sets mode 1. Any other index sets 0.
   */
  public void onIndexChanged(int source, int idx) {
    if (idx == 1) {
      panel.index = 1;
    } else {
      panel.index = 0;
    }
  }
}
