/*
 * Menu item that sends the m5 command, followed by a second input line, only while the global
 * login state is 1; at any other state the event is ignored.
 */
package unnamed;

import cn.jalvotia.robber.Robber;

class M5Action extends MenuItem
{

    M5Action(GameController gameController, String text)
    {
        super(text);
        controller = gameController;
    }

    public void onEvent(ActionEvent event)
    {
        if(Robber.loginState == 1)
            GameController.getRobber(controller).getConnection().sendCommand("m5 s\n1 3");
    }

    private final GameController controller;
}
