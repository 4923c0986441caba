/*
 * On each timer tick, while its owner is active and logged in, sends one queued command in turn,
 * unless a battle is busy.
 */
package unnamed;

import cn.jalvotia.robber.Robber;

import java.util.TimerTask;

class PacketSendTimerTask extends TimerTask {

    private final PacketSendTask owner;

    PacketSendTimerTask(PacketSendTask packetSendTask) {
        this.owner = packetSendTask;
    }

    public void run() {
        if (owner.isActive() && Robber.loginState == 1) {
            // The modulo wraps the send counter into a queue index, so commands repeat in order.
            final Object e = PacketSendTask.getQueue(owner).elementAt(PacketSendTask.incrementSendCount(owner) % PacketSendTask.getQueue(owner).size());
            if (BattleManager.getInstance().isBusy()) {
                return;
            }
            owner.robber.getConnection().sendCommand(e.toString());
        }
    }

}
