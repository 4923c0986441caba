/*
 * Something that draws itself into a given rectangle of the graphics.
 */
package unnamed;

public interface Painter {
  void paint(OffsetGraphics graphics,Rectangle rectangle);
}
