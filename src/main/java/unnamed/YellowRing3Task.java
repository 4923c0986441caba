/*
 * Singleton yellow ring task whose state is written by the RingTaskBase controller: questDone from
 * counts, targetName and flagged from NPC lines, and NPC from an "h" line, all of which runTask
 * reads for each map. Either of its two names matches its notices, and counts use the item "剑"
 * with the unit '柄'.
 */
package unnamed;

public class YellowRing3Task extends RingTaskBase 
{
	private static final YellowRing3Task instance = new YellowRing3Task();
	
	public static YellowRing3Task getInstance()
	{
		return instance;
	}
	
	/**
	 * Like RedRing1Task, with two zones. Zone one sends 6001 when questDone and 12001
	 * otherwise. Zone three sends 8001 when questDone, or talks to the NPC slot with "h" when
	 * flagged, or else kills.
	 */
	protected void runTask() 
	{
		if (!currentInstance.isActive())
			return;
		if (getQuestMap().equals(mapName)) {
			if (questDone) {
				if (targetName == null) {
					robber.showNotice("找不到任务[" + getNpcName() +"]");
					return;
				}
				robber.getConnection().sendCommand("npc 1000 " + targetName + "\n" + "1");
				// The target is used once, so another talk needs a new NPC line naming this task.
				targetName = null;
			} else
			{
				robber.getConnection().sendTeleport(5001);
			}
        } else if (mapName.startsWith("黄晶区一")) {
            if (questDone) {
                robber.getConnection().sendTeleport(6001);
            } else {
                robber.getConnection().sendTeleport(12001);
            }
        }
        else if (mapName.startsWith("黄晶区三")) {
			if (questDone) {
				robber.getConnection().sendTeleport(8001);
			} else if (flagged) {
				// NPC is the slot from the last "h" NPC line, still -1 if none has arrived;
				// flagged was set by a "q11" target and is cleared on each experience gain.
				robber.getConnection().sendCommand("npc " + NPC + " " + "h");
			} else {
				currentInstance.tryKill();
			}
		}
		else 
		{
			robber.getConnection().sendMapMove("sky", 300);
		}
	}

    protected String getNpcName()
    {
        return "天空的圣域";
    }

    /**
     * Lets notices, messages and NPC lines match this task under either name.
     */
    protected String getSecondaryName()
    {
        return "裁决之光";
    }

    protected String getItemName()
    {
        return "剑";
    }

    /**
     * The same unit applies to every message.
     */
    protected char findSplitChar(String n)
    {
        return '柄';
    }

    protected String getQuestMap()
    {
        return "黄色水晶";
    }

    public String toString()
    {
        return "黄3(56)";
    }
}
