package unnamed;

/**
 * 橙2(48), in the pattern of 红2: its doors are assumed to be those of 黄2 (12001 in, 8001 back).
 */
public class OrangeRing2Task extends RedRing2Task
{
	/**
	 * Created when the class loads; the private constructor prevents any other instance.
	 */
	private static OrangeRing2Task instance = new OrangeRing2Task();

	public static OrangeRing2Task getInstance()
	{
		return instance;
	}

	private OrangeRing2Task()
	{
		// Same doors as OrangeRing3Task uses on its third-zone and quest-map branches.
		super("橙2(48)", "橙色水晶", "橙晶区二", 12001, 8001, 200);
	}
}
