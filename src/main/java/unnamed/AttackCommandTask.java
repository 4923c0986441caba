/*
 * On each timer run, sends the commands BattleManager builds for the stored manager through the
 * shared connection.
 */
package unnamed;

import java.util.TimerTask;

class AttackCommandTask extends TimerTask {
    private final BattleManager client;

    AttackCommandTask(BattleManager client) {
        this.client = client;
    }

    public void run() {
        BattleManager.getRobber().getConnection().sendCommand(BattleManager.getCommands(client));
    }
}
