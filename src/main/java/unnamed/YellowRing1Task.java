/*
 * Singleton yellow ring task: its runTask steps toward the "黄色水晶" quest map and zone one, and its
 * overrides tell the controller which NPC name and count units to match.
 */
package unnamed;

public class YellowRing1Task extends RingTaskBase 
{
	private static YellowRing1Task instance = new YellowRing1Task();
	
	public static YellowRing1Task getInstance()
	{
		return instance;
	}
	
	/**
	 * Same flow as RedRing1Task: talk on the task map, 6001 or kill in zone one, otherwise
	 * "sky" with 300.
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
				// The target is cleared after this one talk, so a further talk needs a fresh NPC
				// line naming the task.
				robber.getConnection().sendCommand("npc 1000 " + targetName + "\n" + "1");
				targetName = null;
			} else
			{
				robber.getConnection().sendTeleport(5001);
			}
        } else if (mapName.startsWith("黄晶区一")) {
			if (questDone) {
				robber.getConnection().sendTeleport(6001);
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
        return "圣光闪耀";
    }

    protected String getItemName()
    {
        // With no item name, the controller's item checks accept messages for any item.
        return null;
    }

    /**
     * The unit depends on the message: "肉体" counts use '具', "骨骼" counts use '副', and anything else
     * uses '个'.
     */
    protected char findSplitChar(String n)
    {
        if (n.indexOf("肉体") != -1)
        	return '具';
        if (n.indexOf("骨骼") != -1)
        	return '副';
        return '个';
    }

    protected String getQuestMap()
    {
        return "黄色水晶";
    }

    public String toString()
    {
        return "黄1(56)";
    }
}
