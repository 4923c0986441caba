package unnamed;

/**
 * Menu entry that hands the choice to the controller's robber.
 */
class LoginToggleItem extends MenuItem
{

    LoginToggleItem(GameController gameController, String text)
    {
        super(text);
        controller = gameController;
    }

    public void onEvent(ActionEvent event)
    {
        // Logs in, or asks to confirm the logout.
        GameController.getRobber(controller).toggleLogin();
    }

    /**
     * Read only when the item is chosen.
     */
    private final GameController controller;
}
