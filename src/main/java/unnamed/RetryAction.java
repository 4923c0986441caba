package unnamed;

class RetryAction implements Action {
    private final OceanTask task;
    RetryAction(OceanTask oceanTask) {
        task = oceanTask;
    }
    public void run() {
        task.handleNpc();
    }
}
