package unnamed;

/**
 * Queries the NPC count when a refill is needed, and the easy shop otherwise.
 */
class NpcCountCommand implements Action {

    private final EquipForgeTask owner;

    NpcCountCommand(EquipForgeTask owner) {
        this.owner = owner;
    }

    public void execute() {
        if (EquipForgeTask.isNeedRefill(owner)) {
            owner.client.getChannel().send("cnt\nnpc " + EquipForgeTask.getNpcId(owner) + " 1");
        } else {
            owner.client.getChannel().send("cnt\neasyshop");
        }
    }
}
