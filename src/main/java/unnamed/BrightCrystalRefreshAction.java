package unnamed;

class BrightCrystalRefreshAction
    implements Action
{

    BrightCrystalRefreshAction(BrightCrystalTask brightcrystaltask)
    {
        task = brightcrystaltask;
    }

    public void run()
    {
        // Runs the sky city step on the bound task when executed.
        BrightCrystalTask.triggerSkyCity(task);
    }

    private final BrightCrystalTask task;
}
