package unnamed;

import cn.jalvotia.robber.Robber;

import java.util.Timer;
import java.util.Vector;

/**
 * 功能说明：修改器基类
 */
public abstract class BaseTask extends ListenerAdapter implements Task
{
    /**
     * 是否暂停
     */
    protected boolean paused = false;

    /**
     * 是否停止
     */
    protected boolean stopped = true;

    /**
     * 当前会话
     */
    protected Robber robber = Robber.getInstance();

    /**
     * 当前地图名
     */
    protected String mapName = "myMap";

    /**
     * 上次战斗开始的时间
     */
    private static long lastBattleStart = -1;

    /**
     * 是否正在等待发送 kill
     */
    private static boolean killPending = false;

    /**
     * 回调接口
     */
    private Action pendingAction = null;

    private Vector pendingActions = new Vector();

    private static Timer timer = new Timer();

    /**
     * Tasks start stopped, so isActive stays false until start runs.
     */
    public void deselect()
    {
    }

    public void select()
    {
    }

    /**
     * 进入地图之后
     *
     * @param previousMap 上一个地图名
     * @param map         地图名
     */
    public void mapChanged(String previousMap, String map)
    {
        if(map != null)
        {
            mapName = map;
        }
    }

    public void pause()
    {
        Robber.getInstance().showNotice("暂停[" + getName() + "]");
        paused = true;
    }

    public void resume()
    {
        Robber.getInstance().showNotice("恢复[" + getName() + "]");
        paused = false;
    }

    public void start()
    {
        Robber.getInstance().showNotice("启动[" + getName() + "]");
        stopped = false;
        paused = false;
    }

    public void stop()
    {
        Robber.getInstance().showNotice("停止[" + getName() + "]");
        stopped = true;
    }

    public void onBattleStart(Battle newBattle)
    {
        super.onBattleStart(newBattle);
        lastBattleStart = System.currentTimeMillis();
    }

    /**
     * 尝试淘汰当前NPC
     */
    public void tryKill()
    {
        // Skipped while a kill is already waiting or after a defeat. With no recorded battle
        // start, kill is sent at once. Otherwise it waits until killCycle seconds have passed; with
        // killCycle 5 and 2000 ms elapsed, it is scheduled 3000 ms later. killPending stays set
        // meanwhile, so repeated calls do nothing.
        if(killPending || BattleManager.isDefeated())
        {
            return;
        }

        killPending = true;

        if(lastBattleStart == -1)
        {
            robber.getConnection().sendCommand("kill");
            killPending = false;
            return;
        }

        long millis = System.currentTimeMillis() - lastBattleStart;

        if(millis >= Robber.killCycle * 1000)
        {
            robber.getConnection().sendCommand("kill");
            killPending = false;
        }
        else
        {
            scheduleAction(new DelayedKillAction(this), Robber.killCycle * 1000 - millis);
        }
    }

    protected void setPendingAction(Action action)
    {
        /**
         * 同一轮，只有第一条要运行的操作有效
         */
        if(pendingAction == null)
        {
            pendingAction = action;
        }
    }

    protected void addPendingAction(Action action)
    {
        if(action != null)
        {
            pendingActions.addElement(action);
        }
    }

    /**
     * The single pending action runs before the queue. While it runs, it still holds its slot, so
     * a setPendingAction call inside it is dropped. The queue drains in insertion order, including
     * actions added while draining.
     */
    public void onBatchEnd()
    {
        super.onBatchEnd();

        if(pendingAction != null)
        {
            pendingAction.run();
            pendingAction = null;
        }

        while(!pendingActions.isEmpty())
        {
            Action action = (Action) pendingActions.elementAt(0);
            pendingActions.removeElementAt(0);
            action.run();
        }
    }

    /**
     * @param code 代码
     */
    public void onKillCycle(int code)
    {
        super.onKillCycle(code);
        // Every code event queues a DelayedLaunchTask, which runs at the next finish.
        addPendingAction(new DelayedLaunchTask(this));
    }

    public boolean isActive()
    {
        return !stopped && !paused;
    }

    /**
     * @param settings container
     */
    public void addSettings(Container settings)
    {
    }

    /**
     * @return 功能名称
     */
    public String getName()
    {
        return toString();
    }

    /**
     * 等待
     *
     * @param action       操作
     * @param milliseconds 毫秒
     */
    protected void scheduleAction(Action action, long milliseconds)
    {
        timer.schedule(new ScheduledActionTask(action), milliseconds);
    }

    /**
     * 等待
     *
     * @param millis 毫秒
     */
    protected void sleep(long millis)
    {
        try
        {
            // An interruption just ends the wait early.
            Thread.sleep(millis);
        }
        catch(InterruptedException ex)
        {
        }
    }

    /**
     * True when the last token has "下一页", or when the last has "上一页" and the one before it has
     * "下一页". An empty array gives false.
     */
    public final boolean hasNextPage(String[] nameTokens)
    {
        return (nameTokens.length > 0 && nameTokens[nameTokens.length - 1].indexOf("下一页") != -1)
            || (nameTokens.length > 1 && nameTokens[nameTokens.length - 1].indexOf("上一页") != -1
            && nameTokens[nameTokens.length - 2].indexOf("下一页") != -1);
    }

    /**
     * @param killPending the killPending to set
     */
    static boolean setKillPending(boolean killPending)
    {
        return BaseTask.killPending = killPending;
    }

    /**
     * @return the killPending
     */
    static boolean isKillPending()
    {
        return killPending;
    }
}
