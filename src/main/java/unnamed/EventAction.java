/*
 * Menu item that sends one fixed command through the game controller's connection when chosen
 * while loginState is 1; in any other state it does nothing.
 */
package unnamed;

import cn.jalvotia.robber.Robber;

class EventAction extends MenuItem {

    EventAction(GameController gameController, String s) {
        super(s);
        controller = gameController;
    }

    public void onEvent(ActionEvent event) {
        if (Robber.loginState == 1) {
            GameController.getRobber(controller).getConnection().sendCommand("\n1 4");
        }
    }

    private final GameController controller;
}
