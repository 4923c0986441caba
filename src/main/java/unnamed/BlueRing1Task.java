package unnamed;

/**
 * 蓝1(80), in the pattern of 红2: its doors are those of 蓝2 and 蓝3 (6001 in, 5001 back).
 */
public class BlueRing1Task extends RedRing2Task
{
	/**
	 * Eager singleton; the private constructor allows no other instance.
	 */
	private static BlueRing1Task instance = new BlueRing1Task();

	public static BlueRing1Task getInstance()
	{
		return instance;
	}

	private BlueRing1Task()
	{
		super("蓝1(80)", "蓝色水晶", "蓝晶区一", 6001, 5001, 600);
	}
}
