/*
 * Named step of an XmlRouteTask; its string form is the text alone, which may be null.
 */
package unnamed;

public class RouteStep {
   String name = null;
   String text = null;
   private final XmlRouteTask parent;

   public RouteStep(XmlRouteTask parent, String name, String text) {
      this.parent = parent;
      this.name = name;
      this.text = text;
   }

   public String toString() {
      return this.text;
   }
}
