package unnamed;

class RefreshAction implements Action {
    private final OceanTask target;

    RefreshAction(OceanTask owner) {
        target = owner;
    }

    /**
     * Sends the ocean task back to its base when run.
     */
    public void run() {
        target.handleNpc();
    }
}
