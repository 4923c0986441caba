package unnamed;

/**
 * 蓝1(80), in the pattern of 红2: its doors are those of 蓝2 and 蓝3 (6001 in, 5001 back).
 */
public class CrystalTask extends RingTaskAlpha
{
	private static CrystalTask instance = new CrystalTask();

	public static CrystalTask getInstance()
	{
		return instance;
	}

	private CrystalTask()
	{
		super("蓝1(80)", "蓝色水晶", "蓝晶区一", 6001, 5001, 600);
	}
}
