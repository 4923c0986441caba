package unnamed;

/**
 * 橙1(48), in the pattern of 红2: its doors are those of 橙3 (5001 in, 6001 back).
 */
public class OrangeRing1Task extends RedRing2Task
{
	/**
	 * Created when the class loads; the private constructor prevents any other instance.
	 */
	private static OrangeRing1Task instance = new OrangeRing1Task();

	public static OrangeRing1Task getInstance()
	{
		return instance;
	}

	private OrangeRing1Task()
	{
		super("橙1(48)", "橙色水晶", "橙晶区一", 5001, 6001, 200);
	}
}
