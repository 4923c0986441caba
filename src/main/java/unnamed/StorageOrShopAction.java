package unnamed;

/**
 * Goes on to the storage NPC when a refill is needed, and to the easy shop otherwise.
 */
class StorageOrShopAction implements Action {

    private final EquipForgeTask owner;

    StorageOrShopAction(EquipForgeTask owner) {
        this.owner = owner;
    }

    public void run() {
        if (EquipForgeTask.isNeedRefill(owner)) {
            // Both commands send cnt on its own line first, then the npc or easyshop line.
            owner.robber.getConnection().sendCommand("cnt\nnpc " + EquipForgeTask.getStorageNpcId(owner) + " 1");
        } else {
            owner.robber.getConnection().sendCommand("cnt\neasyshop");
        }
    }
}
