package unnamed;

/**
 * The "7 11" channel of the main menu's chat input.
 */
final class ShoutChannel implements ChatChannel {
    /**
     * The channels differ only in this prefix and in their toString name.
     */
    public String getPrefix() {
        return "7 11";
    }

    public String toString() {
        return "喊话频道";
    }
}
