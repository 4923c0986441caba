/*
 * Sends each non-blank text entry as a command through its BroadcastAction's controller, which is
 * also its root container.
 */
package unnamed;

class CommandInputListener extends Widget
{
    private final BroadcastAction owner;

    CommandInputListener(BroadcastAction item)
    {
        super();
        owner = item;
    }

    protected void onTextEntered(String text)
    {
        if(text != null && text.trim().length() >= 1)
            GameController.sendCommand(BroadcastAction.getController(owner), 7 + " " + 14 + text);
    }

    public Screen getRootContainer()
    {
        return BroadcastAction.getController(owner);
    }
}
