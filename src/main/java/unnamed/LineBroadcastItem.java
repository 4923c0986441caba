package unnamed;

/**
 * Menu entry for this-line broadcast; the typed text goes out through ChatInputField.
 */
class LineBroadcastItem extends MenuItem
{

    LineBroadcastItem(GameController gameController, String text)
    {
        super(text);
        controller = gameController;
    }

    public void onEvent(ActionEvent event)
    {
        // Opens chat input for this-line broadcast; LineBroadcastInput reaches the controller through
        // getController.
        Toolkit.getInstance().editText(new ChatInputField(this), 512, 0, "", true, "\u672C\u7EBF\u5E7F\u64AD");
    }

    /**
     * The input callback has no other route to the controller.
     */
    static GameController getController(LineBroadcastItem action)
    {
        return action.controller;
    }

    private final GameController controller;
}
