package unnamed;

class CommandInputListener extends Widget
{
    private final BroadcastAction owner;

    CommandInputListener(BroadcastAction broadcastaction)
    {
        super();
        owner = broadcastaction;
    }

    protected void onTextEntered(String s)
    {
        // Blank input is ignored. The untrimmed text is appended with no space after 14, so "hi"
        // sends "7 14hi".
        if(s != null && s.trim().length() >= 1)
            GameController.sendCommand(BroadcastAction.getController(owner), 7 + " " + 14 + s);
    }

    public Screen getRootContainer()
    {
        return BroadcastAction.getController(owner);
    }
}
