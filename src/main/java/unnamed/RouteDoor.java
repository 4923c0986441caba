/*
 * A route door; RouteMap keeps it as a listener, and its text is "t l" plus the level.
 */
package unnamed;

public class RouteDoor {
   int level = -1;
   RouteMap task = null;
   int slot = -1;
   private final XmlRouteTask owner;

   public RouteDoor(XmlRouteTask owner, int level, int slot) {
      this.owner = owner;
      this.level = level;
      this.slot = slot;
   }

   public String toString() {
      return "t l " + this.level;
   }
}
