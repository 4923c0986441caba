/*
 * Callbacks for a child widget being added to or removed from a widget.
 */
package unnamed;

public interface WidgetListener {
    void onWidgetAdded(Widget child);

    void onWidgetRemoved(Widget child);
}
