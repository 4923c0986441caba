package unnamed;

import cn.jalvotia.robber.Robber;

class EventAction extends MenuItem {

    EventAction(Menu method, String s) {
        super(s);
        owner = method;
    }

    public void onEvent(ActionEvent event) {
        // Sends only when loginState is 1; otherwise the menu item does nothing.
        if (Robber.loginState == 1) {
            Menu.getRobber(owner).getConnection().sendCommand("\n1 4");
        }
    }

    private final Menu owner;
}
