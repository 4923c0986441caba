package unnamed;

/**
 * Action that sends the mode 1 command on the client channel.
 */
class Mode1Command implements Action {
    private final EquipForgeTask owner;

    Mode1Command(EquipForgeTask owner) {
        this.owner = owner;
    }

    @Override
    public void execute() {
        owner.client.getChannel().send("m5 1");
    }
}
