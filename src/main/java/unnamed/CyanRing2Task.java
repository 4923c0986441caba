package unnamed;

/**
 * 青2(72), in the pattern of 红2: its doors are those of 青3 (12001 in, 8001 back).
 */
public class CyanRing2Task extends RedRing2Task
{
	private static CyanRing2Task instance = new CyanRing2Task();

	public static CyanRing2Task getInstance()
	{
		return instance;
	}

	private CyanRing2Task()
	{
		super("青2(72)", "青色水晶", "青晶区二", 12001, 8001, 500);
	}
}
