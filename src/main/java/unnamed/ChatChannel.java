/*
 * Defines chat channels by the command prefix each puts before outgoing text, with five shared
 * channel instances held as constants.
 */
package unnamed;

interface ChatChannel
{

    /**
     * Returns the text placed in front of an outgoing message; for example, RUMOR returns "rumor "
     * with a trailing space.
     */
    public abstract String getPrefix();

    public static final ChatChannel LOCAL_BROADCAST = new LocalBroadcastChannel();
    public static final ChatChannel SERVER_BROADCAST = new ServerBroadcastChannel();
    public static final ChatChannel PRICE = new PriceChannel();
    public static final ChatChannel SHOUT = new ShoutChannel();
    public static final ChatChannel RUMOR = new RumorChannel();

}
