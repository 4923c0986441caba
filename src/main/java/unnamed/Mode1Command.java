/*
 * Action that sends the command "m5 1" over the owner's robber connection when run.
 */
package unnamed;

class Mode1Command implements Action {
    private final EquipForgeTask owner;

    Mode1Command(EquipForgeTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.robber.getConnection().sendCommand("m5 1");
    }
}
