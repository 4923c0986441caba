/*
 * Declares a two-argument compare returning an int, used for ordering objects.
 */
package unnamed;

public interface ObjectComparator
{

    public abstract int compare(Object a, Object b);
}
