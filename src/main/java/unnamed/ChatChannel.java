package unnamed;

/**
 * Channels supply a command prefix; the constants below are shared single instances.
 */
interface ChatChannel
{

    public abstract String getPrefix();

    public static final ChatChannel plain = new PlainChannel();
    public static final ChatChannel broadcast = new BroadcastSpec();
    public static final ChatChannel price = new PriceCommand();
    public static final ChatChannel special = new SpecialChannel();
    public static final ChatChannel rumor = new RumorChannel();

}
