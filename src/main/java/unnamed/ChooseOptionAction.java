package unnamed;

class ChooseOptionAction implements Action
{
    private final int index;
    private final EquipForgeTask owner;

    ChooseOptionAction(EquipForgeTask task, int index)
    {
        super();
        owner = task;
        this.index = index;
    }

    public void run()
    {
        // The index is sent 1-based, so index 0 sends "1 0".
        owner.robber.getConnection().sendCommand((index + 1) + " " + "0");
    }
}
