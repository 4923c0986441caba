package unnamed;

class RefreshAction3 extends MenuItem
{

    RefreshAction3(GameController gameController, String text)
    {
        super(text);
        controller = gameController;
    }

    public void onEvent(ActionEvent event)
    {
        // Refreshes the panel belonging to this item's menu.
        GameController.getView(controller).select();
    }

    private final GameController controller;
}
