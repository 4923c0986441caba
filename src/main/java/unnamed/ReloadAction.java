package unnamed;

class ReloadAction implements Action {
  private final Panel2 panel;

  ReloadAction(Panel2 panel) {
    this.panel = panel;
  }

  /**
   * Defers Panel2.handleNpc until the action runs.
   */
  public void run() {
    panel.handleNpc();
  }
}
