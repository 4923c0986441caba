package unnamed;

import cn.jalvotia.robber.Robber;

class PrintCommand extends MenuItem
{
    private final Menu session;

    PrintCommand(Menu menu, String s)
    {
        super(s);
        session = menu;
    }

    public void onEvent(ActionEvent event)
    {
        // The command is sent only while loginState is 1. Otherwise selecting the item does
        // nothing.
        if(Robber.loginState == 1)
            Menu.getRobber(session).getConnection().sendCommand("m5 s\n1 4");
    }
}
