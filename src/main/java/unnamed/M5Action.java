package unnamed;

import cn.jalvotia.robber.Robber;

class M5Action extends MenuItem
{

    M5Action(Menu menu1, String text)
    {
        super(text);
        menu = menu1;
    }

    public void onEvent(ActionEvent event)
    {
        // Sends only while the global login state is 1.
        if(Robber.loginState == 1)
            Menu.getRobber(menu).getConnection().sendCommand("m5 s\n1 3");
    }

    private final Menu menu;
}
