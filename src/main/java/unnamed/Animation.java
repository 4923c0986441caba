/*
 * Exposes a boolean animate step and paints its content through OffsetGraphics.
 */
package unnamed;

public interface Animation {

	boolean animate();

	void paintContent(OffsetGraphics graph);

}
