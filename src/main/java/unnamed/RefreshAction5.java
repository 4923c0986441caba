package unnamed;

class RefreshAction5 implements Action {
    private final EquipForgeTask task;
    RefreshAction5(EquipForgeTask dragonTask) {
        task = dragonTask;
    }
    public void run() {
        task.robber.getConnection().sendCommand("r");
    }
}
