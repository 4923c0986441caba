package unnamed;

/**
 * 青2(72), in the pattern of 红2: its doors are those of 青3 (12001 in, 8001 back).
 */
public class RingTaskDelta extends RingTaskAlpha
{
	private static RingTaskDelta instance = new RingTaskDelta();

	public static RingTaskDelta getInstance()
	{
		return instance;
	}

	private RingTaskDelta()
	{
		super("青2(72)", "青色水晶", "青晶区二", 12001, 8001, 500);
	}
}
