package unnamed;

/**
 * A chat channel whose prefix "7 14" sets it apart from ShoutChannel's "7 11".
 */
final class ServerBroadcastChannel implements ChatChannel {
    public String getPrefix() {
        return "7 14";
    }

    public String toString() {
        return "真服广播";
    }
}
