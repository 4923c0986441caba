package unnamed;

class StopCallback implements Action {

    private final BaseTask module;

    StopCallback(BaseTask module) {
        this.module = module;
    }

    public void run() {
        // kill goes out only when the module is neither paused nor stopped. The killPending flag is
        // cleared either way.
        if (!module.paused && !module.stopped) {
            module.robber.getConnection().sendCommand("kill");// 发送kill包
        }
        BaseTask.setKillPending(false);
    }

}
