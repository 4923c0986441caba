package unnamed;

/**
 * Runs the route task's next step at the end of the batch.
 */
class PendingRouteTask implements Action {
    private final RouteTask task;

    PendingRouteTask(RouteTask task) {
        this.task = task;
    }

    public void run() {
        task.checkQueue();
    }
}
