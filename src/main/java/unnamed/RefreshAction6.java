package unnamed;

class RefreshAction6 implements Action {
  private final OceanTask panel;

  RefreshAction6(OceanTask panel) {
    this.panel = panel;
  }

  /**
   * Defers OceanTask.handleNpc until the action runs.
   */
  public void run() {
    panel.handleNpc();
  }
}
