package unnamed;

import cn.jalvotia.robber.Robber;

class RobberCallTask implements Action
{

    private final DelayedRobTask owner;

    RobberCallTask(DelayedRobTask robbercallowner)
    {
        super();
        owner = robbercallowner;
    }

    public void run()
    {
        // Shows the owner's targets by their names on the owner's robber.
        Robber.showTargetListOf(DelayedRobTask.getRobber(owner), DelayedRobTask.getCallback(owner).nextPage(), DelayedRobTask.getCallback(owner));
    }
}
