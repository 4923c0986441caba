/*
 * Menu item that forwards every event to the controller's view as a select call, without looking
 * at the event itself.
 */
package unnamed;

class SelectMenuItem extends MenuItem
{

    SelectMenuItem(GameController gameController, String text)
    {
        super(text);
        controller = gameController;
    }

    public void onEvent(ActionEvent event)
    {
        // Picks the entry the view has highlighted.
        GameController.getView(controller).select();
    }

    private final GameController controller;
}
