package unnamed;

/**
 * Channels supply a command prefix; the constants below are shared single instances.
 */
interface ChatChannel
{

    public abstract String getPrefix();

    public static final ChatChannel FIRST = new PlainChannel();
    public static final ChatChannel SECOND = new BroadcastSpec();
    public static final ChatChannel THIRD = new PriceCommand();
    public static final ChatChannel FOURTH = new SpecialChannel();
    public static final ChatChannel rumor = new RumorChannel();

}
