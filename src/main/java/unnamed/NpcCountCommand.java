package unnamed;

/**
 * Queries the NPC count when a refill is needed, and the easy shop otherwise.
 */
class NpcCountCommand implements Action {

    private final EquipForgeTask owner;

    NpcCountCommand(EquipForgeTask owner) {
        this.owner = owner;
    }

    public void run() {
        if (EquipForgeTask.isNeedRefill(owner)) {
            owner.robber.getConnection().sendCommand("cnt\nnpc " + EquipForgeTask.getNpcId(owner) + " 1");
        } else {
            owner.robber.getConnection().sendCommand("cnt\neasyshop");
        }
    }
}
