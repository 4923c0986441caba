package unnamed;

/**
 * 橙1(48): the ring of 橙色水晶 that fights in 橙晶区一. Its doors are
 * those of 橙3 (5001 in, 6001 back). The quest and item names
 * of this ring are not in the code: the quest is matched by
 * the name below, and any item count is taken as progress.
 */
public class RingTaskBeta extends RingTaskBase
{
	private static RingTaskBeta instance = new RingTaskBeta();

	public static RingTaskBeta getInstance()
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
				robber.getConnection().sendCode(5001);
			}
		} else if (mapName.startsWith("橙晶区一")) {
			if (enabled) {
				robber.getConnection().sendCode(6001);
			} else {
				currentInstance.tryKill();
			}
		}
		else
		{
			robber.getConnection().warpTo("sky", 200);
		}
	}

    protected String getNpcName()
    {
        return "橙1跑环";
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
        return "橙色水晶";
    }

    public String toString()
    {
        return "橙1(48)";
    }
}
