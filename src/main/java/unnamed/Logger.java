package unnamed;

/**
 * Writes a message with its level to the standard error stream.
 */
public class Logger {

	public static void log(String message, int level) {
		// E.g. log("x", 2) prints "[2] x".
		System.err.println("[" + level + "] " + message);
	}
}
