/*
 * Menu item that flips the shared task controller between paused and resumed when chosen.
 */
package unnamed;

class TogglePauseItem extends MenuItem {

    TogglePauseItem(GameController method, String s) {
        super(s);
        owner = method;
    }

    public void onEvent(ActionEvent dd) {
        TaskController.getInstance().toggleSuspend();
    }

    private final GameController owner;
}
