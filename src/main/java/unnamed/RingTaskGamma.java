package unnamed;

/**
 * 橙2(48), in the pattern of 红2: its doors are assumed to be those of 黄2 (12001 in, 8001 back).
 */
public class RingTaskGamma extends RingTaskAlpha
{
	private static RingTaskGamma instance = new RingTaskGamma();

	public static RingTaskGamma getInstance()
	{
		return instance;
	}

	private RingTaskGamma()
	{
		super("橙2(48)", "橙色水晶", "橙晶区二", 12001, 8001, 200);
	}
}
