package unnamed;

import java.util.TimerTask;

class NextTurnAttackTask extends TimerTask {
    private final BattleManager owner;

    NextTurnAttackTask(BattleManager owner) {
        this.owner = owner;
    }

    public void run() {
        // Sends nothing while the manager is not busy, and never cancels itself.
        if (owner.isBusy()) {
            BattleManager.getRobber().getConnection().sendCommand(BattleManager.getCommands(owner));
        }
    }
}
