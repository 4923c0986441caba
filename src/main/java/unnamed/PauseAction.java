package unnamed;

class PauseAction extends MenuItem
{

    PauseAction(GameController gameController, String text)
    {
        super(text);
        controller = gameController;
    }

    public void onEvent(ActionEvent event)
    {
        // Pauses the panel belonging to this item's menu.
        GameController.getView(controller).clearLines();
    }

    private final GameController controller;
}
