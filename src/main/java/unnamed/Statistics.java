package unnamed;

import java.util.Calendar;

/**
 * Running totals of one login session: when it started, when it was last counted, and the
 * experience and silver gained since then.
 */
public class Statistics {
	private static Calendar startTime;
	private static Calendar lastTime;
	private static long playerExp;
	private static long deputyExp;
	private static long silver;

	public static void setStartTime(Calendar time) {
		startTime = time;
	}

	public static void setLastTime(Calendar time) {
		lastTime = time;
	}

	/**
	 * The start and last times are kept; only the three totals go back to zero.
	 */
	public static void reset() {
		playerExp = 0;
		deputyExp = 0;
		silver = 0;
	}

	/**
	 * Amounts are added as given, so a negative one lowers the total.
	 */
	public static void addPlayerExp(int exp) {
		playerExp += exp;
	}

	public static void addDeputyExp(int exp) {
		deputyExp += exp;
	}

	public static void addSilver(int amount) {
		silver += amount;
	}
}
