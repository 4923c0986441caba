package unnamed;

class ResetAction implements Action {
  private final Panel3 panel;

  ResetAction(Panel3 panel) {
    this.panel = panel;
  }

  /**
   * Defers Panel3.handleNpc until the action runs.
   */
  public void run() {
    panel.handleNpc();
  }
}
