package unnamed;

import cn.jalvotia.robber.Robber;

class RobberCallTask implements Action
{

    private final RobberCallOwner owner;

    RobberCallTask(RobberCallOwner robbercallowner)
    {
        super();
        owner = robbercallowner;
    }

    public void run()
    {
        // Shows the owner's targets by their names on the owner's robber.
        Robber.showTargetListOf(RobberCallOwner.getRobber(owner), RobberCallOwner.getTargets(owner).getNames(), RobberCallOwner.getTargets(owner));
    }
}
