package unnamed;

/**
 * Receives the graphics target together with a rectangle.
 */
public interface EventCallback {
  void handle(OffsetGraphics graphics,Rectangle rectangle);
}
