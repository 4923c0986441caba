package unnamed;

import java.util.TimerTask;

/**
 * Sends the commands collected at a battle's start, once its delay has passed.
 */
class SendCommandTask extends TimerTask {
    private final StringBuffer commands;

    SendCommandTask(BattleManager owner, StringBuffer commands) {
        this.commands = commands;
    }

    public void run() {
        // The buffer is read only when the timer fires, so text appended before then is sent too.
        BattleManager.getRobber().getConnection().sendCommand(commands.toString());
    }
}
