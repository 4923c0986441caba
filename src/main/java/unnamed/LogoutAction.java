package unnamed;

import cn.jalvotia.robber.Robber;

class LogoutAction extends MenuItem
{

    LogoutAction(CancelConfirmAction cancelconfirmaction, String text)
    {
        super(text);
        action = cancelconfirmaction;
    }

    public void onEvent(ActionEvent event)
    {
        // The global state becomes -1 before quit is sent; M5Action acts only while it is 1.
        Robber.loginState = -1;
        Robber.connectionOf(CancelConfirmAction.getRobber(action)).sendCommand("\nquit");
        Robber.viewOf(CancelConfirmAction.getRobber(action)).append("\u6B63\u5728\u6CE8\u9500");
    }

    private final CancelConfirmAction action;
}
