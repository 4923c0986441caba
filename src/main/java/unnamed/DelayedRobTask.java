package unnamed;

import cn.jalvotia.robber.Robber;

public class DelayedRobTask extends MenuItem
{
    private final Robber robber;
    private final MapPager callback;

    public DelayedRobTask(Robber robber, String label, MapPager callback)
    {
        super(label);
        this.robber = robber;
        this.callback = callback;
    }

    public void onEvent(ActionEvent event)
    {
        // The selection is not handled at once. A ReportTask for this item is scheduled to run 500
        // ms later.
        GameUtil.scheduleTask(new RobberCallTask(this), 500L);
    }

    /**
     * @return the callback
     */
    static MapPager getCallback(DelayedRobTask delayedRobTask)
    {
        // Static accessors give helper tasks access to the private fields.
        return delayedRobTask.callback;
    }

    /**
     * @return the robber
     */
    static Robber getRobber(DelayedRobTask delayedRobTask)
    {
        return delayedRobTask.robber;
    }
}
