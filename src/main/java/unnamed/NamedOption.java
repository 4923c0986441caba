/*
 * Holds a key and a display label. toString returns only the label, and the three-argument
 * constructor discards its owner argument.
 */
package unnamed;

class NamedOption
{
    String key = null;
    String label = null;

    private NamedOption(String key, String label)
    {
        this.key = key;
        this.label = label;
    }

    public String toString()
    {
        return label;
    }

    NamedOption(String key, String label, Object owner)
    {
        this(key, label);
    }
}
