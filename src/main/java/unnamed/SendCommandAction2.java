package unnamed;

import cn.jalvotia.robber.Robber;

class SendCommandAction2 extends MenuItem {
    private final GameController controller;
    SendCommandAction2(GameController gameController, String command) {
        super(command);
        controller = gameController;
    }
    public void onEvent(@SuppressWarnings(value={"UnusedDeclaration"}) ActionEvent event) {
        // Sends only while loginState is 1; otherwise the item does nothing.
        if (Robber.loginState == 1)
            GameController.getRobber(controller).getConnection().sendCommand("\n5");
    }
}
