/*
 * Adapts an Action to a TimerTask so a timer runs it on schedule.
 */
package unnamed;

import java.util.TimerTask;

final class ScheduledActionTask extends TimerTask {
    private final Action action;

    ScheduledActionTask(Action action) {
        this.action = action;
    }

    public void run() {
        action.run();
    }
}
