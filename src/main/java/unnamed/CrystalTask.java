package unnamed;

/**
 * 蓝1(80): the ring of 蓝色水晶 that fights in 蓝晶区一. Its doors are
 * those of 蓝2 and 蓝3 (6001 in, 5001 back). The quest and item
 * names of this ring are not in the code: the quest is matched
 * by the name below, and any item count is taken as progress.
 */
public class CrystalTask extends RingTaskBase
{
	private static CrystalTask instance = new CrystalTask();

	public static CrystalTask getInstance()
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
				robber.getConnection().sendCode(6001);
			}
		} else if (mapName.startsWith("蓝晶区一")) {
			if (enabled) {
				robber.getConnection().sendCode(5001);
			} else {
				currentInstance.tryKill();
			}
		}
		else
		{
			robber.getConnection().warpTo("sky", 600);
		}
	}

    protected String getNpcName()
    {
        return "蓝1跑环";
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
        return "蓝色水晶";
    }

    public String toString()
    {
        return "蓝1(80)";
    }
}
