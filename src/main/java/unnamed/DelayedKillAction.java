package unnamed;

class DelayedKillAction implements Action {

    private final BaseTask task;

    DelayedKillAction(BaseTask task) {
        this.task = task;
    }

    public void run() {
        // kill goes out only when the task is neither paused nor stopped. The killPending flag is
        // cleared either way.
        if (!task.paused && !task.stopped) {
            task.robber.getConnection().sendCommand("kill");// 发送kill包
        }
        BaseTask.setKillPending(false);
    }

}
