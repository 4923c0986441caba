/*
 * Runs as an Action that wakes all threads waiting on the robber's monitor, then marks the
 * robber's connection closed.
 */
package unnamed;

import cn.jalvotia.robber.Robber;

public class AfterDCommandTask
    implements Action
{

    public AfterDCommandTask(Robber robber)
    {
        this.robber = robber;
    }

    public void run()
    {
        synchronized(robber)
        {
            robber.notifyAll();
        }
        Robber.connectionOf(robber).markClosed();
    }

    private final Robber robber;
}
