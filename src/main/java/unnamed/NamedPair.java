/*
 * Holds two strings and renders them as the first in angle brackets followed by the second, for
 * example <a>b.
 */
package unnamed;

public class NamedPair
{
    public String second;
    public String first;

    public NamedPair(String first, String second)
    {
        this.second = null;
        this.first = null;
        this.first = first;
        this.second = second;
    }

    public String toString()
    {
        return "<" + first + ">" + second;
    }
}
