package unnamed;

public class RouteDoor {
   int code = -1;
   RouteMap task = null;
   int next = -1;
   private final XmlRouteTask owner;

   public RouteDoor(XmlRouteTask owner, int code, int next) {
      this.owner = owner;
      this.code = code;
      this.next = next;
   }

   public String toString() {
      // Shows only the code. A next of -1 means none was given.
      return "t l " + this.code;
   }
}
