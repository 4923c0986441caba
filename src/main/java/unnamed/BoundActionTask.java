package unnamed;

import java.util.TimerTask;

class BoundActionTask extends TimerTask {
    private final Action action;
    private final BaseTask panel;

    BoundActionTask(BaseTask panel, Action action) {
        this.panel = panel;
        this.action = action;
    }

    /**
     * Runs on the Timer thread, not the event thread.
     */
    public void run() {
        action.run();
    }
}
