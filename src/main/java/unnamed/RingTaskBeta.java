package unnamed;

/**
 * 橙1(48), in the pattern of 红2: its doors are those of 橙3 (5001 in, 6001 back).
 */
public class RingTaskBeta extends RingTaskAlpha
{
	private static RingTaskBeta instance = new RingTaskBeta();

	public static RingTaskBeta getInstance()
	{
		return instance;
	}

	private RingTaskBeta()
	{
		super("橙1(48)", "橙色水晶", "橙晶区一", 5001, 6001, 200);
	}
}
