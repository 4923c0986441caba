/*
 * Base for layout strategies that size and place a container's children. Adding with constraints
 * throws unless a subclass overrides it; onRemove does nothing, and layouts report not fixed.
 */
package unnamed;

public abstract class Layout {
   public abstract Dimension preferredSize(Container container);

   public abstract void layoutChildren(Container container);

   public void addWithArguments(Object constraints, Widget widget, Container container) {
      throw new IllegalStateException("Layout doesn't support adding with arguments: " + this.getClass().getName());
   }

   public void onRemove(Widget widget) {
   }

   public boolean isFixed() {
      return false;
   }
}
