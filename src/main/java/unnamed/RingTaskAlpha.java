package unnamed;

/**
 * 红2(40): the ring of 红色水晶 that fights in 红晶区二. Its doors are
 * those of 红3 (8001 in, 12001 back). The quest and item names
 * of this ring are not in the code: the quest is matched by
 * the name below, and any item count is taken as progress.
 */
public class RingTaskAlpha extends RingTaskBase
{
	private static RingTaskAlpha instance = new RingTaskAlpha();

	public static RingTaskAlpha getInstance()
	{
		return instance;
	}

	protected void runTask()
	{
		if (!currentInstance.isActive())
			return;
		if (getTaskName().equals(mapName)) {
			if (enabled) {
				if (targetName == null) {
					robber.showNotice("找不到任务[" + getNpcName() +"]");
					return;
				}
				robber.getConnection().sendCommand("npc 1000 " + targetName + "\n" + "1");
				targetName = null;
			} else
			{
				robber.getConnection().sendCode(8001);
			}
		} else if (mapName.startsWith("红晶区二")) {
			if (enabled) {
				robber.getConnection().sendCode(12001);
			} else {
				currentInstance.tryKill();
			}
		}
		else
		{
			robber.getConnection().warpTo("sky", 100);
		}
	}

    protected String getNpcName()
    {
        return "红2跑环";
    }

    protected String getItemName()
    {
        return null;
    }

    protected char findSplitChar(String message)
    {
        return '个';
    }

    protected String getTaskName()
    {
        return "红色水晶";
    }

    public String toString()
    {
        return "红2(40)";
    }
}
