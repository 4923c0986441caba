package unnamed;

/**
 * 红2(40): the ring of 红色水晶 that fights in 红晶区二. Its doors are
 * those of 红3 (8001 in, 12001 back). The quest and item names
 * of this ring are not in the code: the quest is matched by
 * the name below, and any item count is taken as progress.
 * The rings written in its pattern (橙1, 橙2, 青2, 蓝1) extend it
 * with their own crystal, zone, doors and sky map.
 */
public class RedRing2Task extends RingTaskBase
{
	private static RedRing2Task instance = new RedRing2Task("红2(40)", "红色水晶", "红晶区二", 8001, 12001, 100);

	public static RedRing2Task getInstance()
	{
		return instance;
	}

	private final String label;
	private final String crystal;
	private final String zone;
	private final int doorIn;
	private final int doorBack;
	private final int skyMap;

	/**
	 * Protected so each ring written in this pattern can pass its own values. Only the 红2 instance
	 * is built here.
	 */
	protected RedRing2Task(String label, String crystal, String zone, int doorIn, int doorBack, int skyMap)
	{
		this.label = label;
		this.crystal = crystal;
		this.zone = zone;
		this.doorIn = doorIn;
		this.doorBack = doorBack;
		this.skyMap = skyMap;
	}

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
				targetName = null;
			} else
			{
				robber.getConnection().sendTeleport(doorIn);
			}
		} else if (mapName.startsWith(zone)) {
			if (questDone) {
				robber.getConnection().sendTeleport(doorBack);
			} else {
				currentInstance.tryKill();
			}
		}
		else
		{
			// On any other map it moves to sky with skyMap, which is 100 for 红2.
			robber.getConnection().sendMapMove("sky", skyMap);
		}
	}

    protected String getNpcName()
    {
        // The label must contain '(' or substring throws. "红2(40)" gives "红2跑环".
        return label.substring(0, label.indexOf('(')) + "跑环";
    }

    protected String getItemName()
    {
        return null;
    }

    protected char findSplitChar(String message)
    {
        return '个';
    }

    protected String getQuestMap()
    {
        return crystal;
    }

    public String toString()
    {
        return label;
    }
}
