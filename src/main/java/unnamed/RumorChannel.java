/*
 * Chat channel whose messages are sent with the prefix "rumor " and that shows a fixed display
 * name.
 */
package unnamed;

final class RumorChannel implements ChatChannel
{

    RumorChannel()
    {
    }

    public String getPrefix()
    {
        return "rumor ";
    }

    public String toString()
    {
        return "\u8C23\u8A00\u5E7F\u64AD";
    }
}
