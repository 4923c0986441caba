package unnamed;

class ServerBroadcastInput extends Widget
{
    private final ServerBroadcastItem owner;

    ServerBroadcastInput(ServerBroadcastItem item)
    {
        super();
        owner = item;
    }

    protected void onTextEntered(String text)
    {
        // Blank input is ignored. The untrimmed text is appended with no space after 14, so "hi"
        // sends "7 14hi".
        if(text != null && text.trim().length() >= 1)
            GameController.sendCommand(ServerBroadcastItem.getController(owner), 7 + " " + 14 + text);
    }

    public Screen getRootContainer()
    {
        return ServerBroadcastItem.getController(owner);
    }
}
