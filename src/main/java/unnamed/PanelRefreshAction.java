package unnamed;

/**
 * Action that refreshes the target panel when executed.
 */
class PanelRefreshAction implements Action {
    private final Panel3 target;

    PanelRefreshAction(Panel3 target) {
        this.target = target;
    }

    public void run() {
        target.handleNpc();
    }
}
