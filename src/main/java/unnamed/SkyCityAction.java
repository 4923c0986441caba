/*
 * Action that, when run, calls BrightCrystalTask's static trigger for its owning task.
 */
package unnamed;

class SkyCityAction
    implements Action
{

    SkyCityAction(BrightCrystalTask owner)
    {
        task = owner;
    }

    public void run()
    {
        BrightCrystalTask.triggerSkyCity(task);
    }

    private final BrightCrystalTask task;
}
