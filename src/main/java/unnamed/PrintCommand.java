/*
 * Menu item that, when chosen while Robber.loginState is 1, sends a fixed command string over the
 * controller's robber connection; otherwise it does nothing.
 */
package unnamed;

import cn.jalvotia.robber.Robber;

class PrintCommand extends MenuItem
{
    private final GameController controller;

    PrintCommand(GameController gameController, String s)
    {
        super(s);
        controller = gameController;
    }

    public void onEvent(ActionEvent event)
    {
        if(Robber.loginState == 1)
            GameController.getRobber(controller).getConnection().sendCommand("m5 s\n1 4");
    }
}
