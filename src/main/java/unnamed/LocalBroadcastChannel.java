package unnamed;

/**
 * 本线广播, the channel the main menu sends with "7 18".
 */
final class LocalBroadcastChannel implements ChatChannel {
    public String getPrefix() {
        return "7 18";
    }

    /**
     * ListCellRenderer shows items through toString, so this is the label.
     */
    public String toString() {
        return "本线广播";
    }
}
