/*
 * A menu item that opens the toolkit's text editor with an empty initial text;
 * CommandInputListener, which holds this action, reaches the controller through getController.
 */
package unnamed;

/**
 * 真服广播
 */
class BroadcastAction extends MenuItem {
    private final GameController controller;

    BroadcastAction(GameController gameController, String title) {
        super(title);
        controller = gameController;
    }

    /**
     * 事件
     */
    public void onEvent(ActionEvent event) {
        CommandInputListener listener = new CommandInputListener(this);
        Toolkit.getInstance().editText(listener, 512, 0, "", true, "真服广播");
    }

    /**
     * Lets the input listener reach the controller.
     */
    static GameController getController(BroadcastAction action) {
        return action.controller;
    }
}
