package unnamed;

class BroadcastAction2 extends MenuItem
{

    BroadcastAction2(GameController gameController, String text)
    {
        super(text);
        controller = gameController;
    }

    public void onEvent(ActionEvent event)
    {
        // Opens chat input for this-line broadcast; ChatInputField reaches the controller through
        // getController.
        Toolkit.getInstance().editText(new ChatInputField(this), 512, 0, "", true, "\u672C\u7EBF\u5E7F\u64AD");
    }

    static GameController getController(BroadcastAction2 action)
    {
        return action.controller;
    }

    private final GameController controller;
}
