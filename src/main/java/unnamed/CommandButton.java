package unnamed;

import cn.jalvotia.robber.Robber;

/**
 * An entry of the 辅助物品 item menu: sends its row number to the robber's connection to use the item.
 */
public class CommandButton extends MenuItem
{
    private final int rowId;
    private final Robber robber;

    public CommandButton(Robber midlet, String label, int row)
    {
        super(label);
        robber = midlet;
        rowId = row;
    }

    public void onEvent(ActionEvent event)
    {
        // With no connection the press does nothing. The text sent is "<row> 0".
        if(Robber.connectionOf(robber) != null)
            Robber.connectionOf(robber).sendCommand(rowId + " 0");
    }
}
