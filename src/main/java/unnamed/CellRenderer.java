/*
 * Builds the widget a ListView draws for one item, or for an empty list.
 */
package unnamed;

public interface CellRenderer {

    Widget createWidget(ListView controller, Object item, int index, boolean checked);

    Widget createWidget(ListView controller);
}
