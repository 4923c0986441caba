package unnamed;

/**
 * Receives one message together with the style it should be shown in.
 */
public interface PacketHandler
{
    void handle(String message, Style style);
}
