/*
 * Action that, when run, sends "npc <id> h" on the owner's connection, such as "npc 7 h".
 */
package unnamed;

class NpcHitAction implements Action {

    private final int npcId;
    private final BossRaid owner;

    NpcHitAction(BossRaid robber, int npcId) {
        owner = robber;
        this.npcId = npcId;
    }

    public void run() {
        owner.robber.getConnection().sendCommand("npc " + npcId + " h");
    }
}
