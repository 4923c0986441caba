/*
 * Supplies the names and the route for one ring quest on top of RingTaskBase, through a single
 * shared instance. runTask picks the next command from the current map name. In the quest map it
 * talks to NPC 1000 with targetName once questDone is set, or teleports out otherwise. In the two
 * orange-zone maps it teleports onward or fights, and from anywhere else it moves to sky map 200.
 */
package unnamed;

/**
 * 橙色水晶任务
 */
public class OrangeRing3Task extends RingTaskBase
{
    private static final OrangeRing3Task instance = new OrangeRing3Task();

    public static OrangeRing3Task getInstance()
    {
        return instance;
    }

    protected void runTask()
    {
        if(!currentInstance.isActive())
        {
            return;
        }

        if(getQuestMap().equals(mapName))
        {
            if(questDone)
            {
                if(targetName == null)
                {
                    robber.showNotice("找不到任务[" + getNpcName() + "]");
                    return;
                }

                // targetName is cleared after use, so a second call without a new name shows the
                // not-found notice.
                robber.getConnection().sendCommand("npc " + 1000 + " " + targetName + "\n" + 1);
                targetName = null;
            }
            else
            {
                robber.getConnection().sendTeleport(5001);
            }
        }
        else if(mapName.startsWith("橙晶区一"))
        {
            if(questDone)
            {
                robber.getConnection().sendTeleport(6001);
            }
            else
            {
                robber.getConnection().sendTeleport(8001);
            }
        }
        else if(mapName.startsWith("橙晶区三"))
        {
            if(questDone)
            {
                robber.getConnection().sendTeleport(12001);
            }
            else if(flagged)
            {
                robber.getConnection().sendCommand("npc " + NPC + " h");
            }
            else
            {
                currentInstance.tryKill();
            }
        }
        else
        {
            robber.getConnection().sendMapMove("sky", 200);
        }
    }

    protected String getNpcName()
    {
        return "之书";
    }

    protected String getSecondaryName()
    {
        return "魔女的审判";
    }

    protected String getItemName()
    {
        return "之书的书页";
    }

    /**
     * Ignores the item and always uses 页.
     */
    protected char findSplitChar(String item)
    {
        return '页';
    }

    protected String getQuestMap()
    {
        return "橙色水晶";
    }

    public String toString()
    {
        return "橙3(48)";
    }
}
