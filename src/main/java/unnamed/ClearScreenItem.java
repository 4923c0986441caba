package unnamed;

class ClearScreenItem extends MenuItem
{

    ClearScreenItem(GameController gameController, String text)
    {
        super(text);
        controller = gameController;
    }

    public void onEvent(ActionEvent event)
    {
        // Clears the chat log.
        GameController.getView(controller).clearLines();
    }

    private final GameController controller;
}
