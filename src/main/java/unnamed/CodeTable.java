package unnamed;

/**
 * The door codes of the current map, from the server's door table.
 */
public class CodeTable {

    private static short[] codes = null;

    public static void set(short[] table) {
        codes = table;
    }
}
