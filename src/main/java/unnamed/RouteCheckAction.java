package unnamed;

/**
 * Runs the route task's next step at the end of the batch.
 */
class RouteCheckAction implements Action {
    private final RouteTask task;

    RouteCheckAction(RouteTask task) {
        this.task = task;
    }

    public void run() {
        task.checkQueue();
    }
}
