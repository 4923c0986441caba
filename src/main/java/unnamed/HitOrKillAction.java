/*
 * Queued step for a BrightCrystalTask. If the task reports a target index other than -1, it sends
 * "npc <index> h" over the robber's connection; with -1 it calls tryKill instead.
 */
package unnamed;

class HitOrKillAction implements Action {
    private final BrightCrystalTask owner;

    HitOrKillAction(BrightCrystalTask brightcrystaltask) {
        owner = brightcrystaltask;
    }

    public void run() {
        if(BrightCrystalTask.getTargetIndex(owner) != -1)
            owner.robber.getConnection().sendCommand("npc " + BrightCrystalTask.getTargetIndex(owner) + " h");
        else
            owner.tryKill();
    }
}
