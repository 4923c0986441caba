/*
 * Counts down from the configured delay on a timer thread, sleeping one second per tick and
 * showing the remaining count on the first tick and on every fifth. It stops early once a login is
 * requested, otherwise toggles login itself, and always clears the reconnect-pending flag at the
 * end.
 */
package unnamed;

import cn.jalvotia.robber.Robber;

import java.util.TimerTask;

public class CountdownTask extends TimerTask
{

    public CountdownTask(Robber robber1)
    {
        robber = robber1;
        remaining = BotConfig.getInstance().getDelay();
    }

    public void run()
    {
        do
        {
            int i = remaining--;
            if(i <= 0 || Robber.isLoginRequested(robber))
                break;
            try
            {
                Thread.sleep(1000L);
            }
            catch(InterruptedException interruptedexception)
            {
                interruptedexception.printStackTrace();
            }
            // remaining+1 is the value before this tick's decrement; with a delay of 10, this
            // shows 9 after the first second and 4 after the sixth.
            if(remaining + 1 == BotConfig.getInstance().getDelay())
                Robber.showCountdownOf(robber, remaining);
            else
            if((remaining + 1) % 5 == 0)
                Robber.showCountdownOf(robber, remaining);
        } while(true);
        if(!Robber.isLoginRequested(robber))
            robber.toggleLogin();
        Robber.setReconnectPendingOf(robber, false);
    }

    private final Robber robber;
    int remaining;
}
