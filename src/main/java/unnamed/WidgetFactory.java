package unnamed;

public interface WidgetFactory {

    /**
     * One overload takes an item, index and checked state; the other only the controller.
     */
    Widget createWidget(Controller controller, Object item, int index, boolean checked);

    Widget createWidget(Controller controller);
}
