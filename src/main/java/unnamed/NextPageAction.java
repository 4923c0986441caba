package unnamed;

class NextPageAction implements Action {
    private final EquipForgeTask task;
    NextPageAction(EquipForgeTask owner) {
        task = owner;
    }
    public void run() {
        // Sends "r", the same command MenuNextButton sends.
        task.robber.getConnection().sendCommand("r");
    }
}
