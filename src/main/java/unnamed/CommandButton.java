package unnamed;

import cn.jalvotia.robber.Robber;

/**
 * Menu item that sends its fixed command id to the robber's connection.
 */
public class CommandButton extends MenuItem
{
    private final int commandId;
    private final Robber robber;

    public CommandButton(Robber robber1, String s, int i)
    {
        super(s);
        robber = robber1;
        commandId = i;
    }

    public void onEvent(ActionEvent holder)
    {
        // With no connection the press does nothing. The text sent is "<id> 0".
        if(Robber.connectionOf(robber) != null)
            Robber.connectionOf(robber).sendCommand(commandId + " 0");
    }
}
