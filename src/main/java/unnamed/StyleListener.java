package unnamed;

/**
 * Told that an attribute of the style changed: "margin" or "padding".
 */
public interface StyleListener
{
    /**
     * The style is passed in, so one listener can serve several styles.
     */
    void styleChanged(String attribute, Style style);
}
