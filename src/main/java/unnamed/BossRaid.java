/*
 * Keeps going to a chosen boss location and hitting its NPC. Starting or resuming sends a map move
 * to bossCode and bossId, which default to the first entry of the static location list offered in
 * the settings combo box. While the task is active, each NPC whose name starts with h or ih queues
 * a hit action. BaseTask keeps only the first such action per batch and runs it when the batch
 * ends.
 */
package unnamed;

import java.util.Vector;

/**
 * 打Boss
 */
public class BossRaid extends BaseTask implements BotListener
{
    private String bossCode = "hjjd";
    private int bossId = 401;

    public void onNpc(int index, String npcName)
    {
        super.onNpc(index, npcName);

        if(!isActive())
        {
            return;
        }

        if(!npcName.startsWith("h") && !npcName.startsWith("ih"))
        {
            return;
        }

        setPendingAction(new NpcHitAction(this, index));
    }

    /**
     * Does nothing while stopped or paused, so resume and start must call super first to clear
     * those flags.
     */
    protected void sendRaidCommand()
    {
        if(!isActive())
        {
            return;
        }

        robber.getConnection().sendMapMove(bossCode, bossId);
    }

    public void resume()
    {
        super.resume();
        sendRaidCommand();
    }

    public void start()
    {
        super.start();
        sendRaidCommand();
    }

    /**
     * Shared by all instances. The order matters because the defaults of bossCode and bossId match
     * the first entry.
     */
    private static Vector bosses = new Vector();
    static
    {
        bosses.addElement(new LocationEntry("hjjd", 401, "摩根大佐", null));
        bosses.addElement(new LocationEntry("gzc", 239, "猫爪凶手", null));
        bosses.addElement(new LocationEntry("lkd", 383, "洛克王", null));
        bosses.addElement(new LocationEntry("htdl", 209, "尤金", null));
        bosses.addElement(new LocationEntry("xrzd", 614, "会长真身", null));
        bosses.addElement(new LocationEntry("gyd", 304, "蝙蝠王", null));
        bosses.addElement(new LocationEntry("fbc", 105, "爱斯爱模", null));
        bosses.addElement(new LocationEntry("fbc", 108, "巴基船长", null));
        bosses.addElement(new LocationEntry("xhy", 533, "花园巨人", null));
        bosses.addElement(new LocationEntry("jsh", 128, "巨花峡谷", null));
        bosses.addElement(new LocationEntry("ppd", 135, "泡泡王", null));
    }

    public void addSettings(Container container)
    {
        super.addSettings(container);
        ListView choice = new ComboBox(bosses);
        choice.addChangeListener(new BossSelectListener(this));
        container.add((Widget) GameUtil.createSidePanel("地点", choice, 50));
    }

    public String toString()
    {
        return "抢Boss";
    }

    /**
     * @return the bosses
     */
    static Vector getBosses()
    {
        return bosses;
    }

    /**
     * @param bossCode the bossCode to set
     */
    static String setBossCode(BossRaid bossRaid, String bossCode)
    {
        // Returns the assigned value and lets same-package code change the target without a public
        // setter.
        return bossRaid.bossCode = bossCode;
    }

    /**
     * @param bossId the bossId to set
     */
    static int setBossId(BossRaid bossRaid, int bossId)
    {
        return bossRaid.bossId = bossId;
    }
}
