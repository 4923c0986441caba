package unnamed;

class LogoutTimerAction extends MenuItem
{

    LogoutTimerAction(GameController gameController, String text)
    {
        super(text);
        controller = gameController;
    }

    public void onEvent(ActionEvent event)
    {
        // Retries login for the robber that owns this item's menu.
        GameController.getRobber(controller).toggleLogin();
    }

    private final GameController controller;
}
