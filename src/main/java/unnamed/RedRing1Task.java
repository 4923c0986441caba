package unnamed;

public class RedRing1Task extends RingTaskBase 
{
	private static RedRing1Task instance = new RedRing1Task();
	
	public static RedRing1Task getInstance()
	{
		return instance;
	}
	
	/**
	 * Does nothing unless currentInstance is active. On the task map, a questDone task talks to
	 * targetName once and clears it. In the zone it sends 6001 or kills. Anywhere else it sends
	 * the "sky" code with 100.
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
				// targetName is cleared after one use, so a second talk needs onNpc to set a
				// new target.
				robber.getConnection().sendCommand("npc 1000 " + targetName + "\n" + "1");
				targetName = null;
			} else
			{
				// The quest map goes in by 5001 and the zone returns by 6001, the reverse of
				// PurpleRing1Task.
				robber.getConnection().sendTeleport(5001);
			}
		} else if (mapName.startsWith("红晶区一")) {
			if (questDone) {
				robber.getConnection().sendTeleport(6001);
			} else {
				currentInstance.tryKill();
			}
		}
		else 
		{
			// The red rings use sky 100, not the 700 of the purple rings.
			robber.getConnection().sendMapMove("sky", 100);
		}
	}

    protected String getNpcName()
    {
        return "河蟹的诱惑";
    }

    protected String getItemName()
    {
        return "香辣蟹";
    }

    /**
     * Returns the character that ends each count in the progress message. If the message contains
     * char code 33050 that is '只', otherwise '块'.
     */
    protected char findSplitChar(String message)
    {
        // The code point tested here is 21482.
        return message.indexOf(21482) != -1 ? '只' : '块';
    }

    protected String getQuestMap()
    {
        return "红色水晶";
    }

    public String toString()
    {
        return "红1(40)";
    }
}
