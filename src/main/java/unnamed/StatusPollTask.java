package unnamed;

import java.util.TimerTask;

class StatusPollTask extends TimerTask {
    private final BattleManager owner;

    StatusPollTask(BattleManager owner) {
        this.owner = owner;
    }

    public void run() {
        if (owner.isBusy()) {
            BattleManager.getRobber().getConnection().sendCommand(BattleManager.getCommands(owner));
        }
    }
}
