/*
 * Menu item whose event refreshes the Screen passed to its constructor.
 */
package unnamed;

class ScreenRefreshItem extends MenuItem {

    ScreenRefreshItem(SubScreen filechooser, String s, Screen refreshable) {
        super(s);
        owner = filechooser;
        target = refreshable;
    }

    @Override
    public void onEvent(ActionEvent dd1) {
        target.refresh();
    }

    private final Screen target;
    private final SubScreen owner;
}
