package unnamed;

import cn.jalvotia.robber.Robber;

/**
 * A menu item that keeps the robber and pager for a PageNextAction. That action reads them through
 * the static accessors below.
 */
public class PageNextButton extends MenuItem
{
    private final Robber robber;
    private final MapPager callback;

    public PageNextButton(Robber robber, String label, MapPager callback)
    {
        super(label);
        this.robber = robber;
        this.callback = callback;
    }

    /**
     * onEvent only schedules the action. The next page is shown when PageNextAction runs.
     */
    public void onEvent(ActionEvent event)
    {
        // The selection is not handled at once. A PageNextAction for this item is scheduled to run 500
        // ms later.
        GameUtil.scheduleTask(new PageNextAction(this), 500L);
    }

    /**
     * @return the callback
     */
    static MapPager getPager(PageNextButton delayedRobTask)
    {
        // Static accessors give helper tasks access to the private fields.
        return delayedRobTask.callback;
    }

    /**
     * @return the robber
     */
    static Robber getRobber(PageNextButton delayedRobTask)
    {
        return delayedRobTask.robber;
    }
}
