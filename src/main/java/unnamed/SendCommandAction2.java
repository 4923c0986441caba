package unnamed;

import cn.jalvotia.robber.Robber;

class SendCommandAction2 extends MenuItem {
    private final Menu menu;
    SendCommandAction2(Menu keyMapperMenu, String command) {
        super(command);
        menu = keyMapperMenu;
    }
    public void onEvent(@SuppressWarnings(value={"UnusedDeclaration"}) ActionEvent event) {
        if (Robber.loginState == 1)
            Menu.getRobber(menu).getConnection().sendCommand("\n5");
    }
}
