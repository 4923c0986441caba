/*
 * Menu item that sets the global login state to -1, sends a quit command to the robber reached
 * through the confirm action, and appends a status line to that robber's view.
 */
package unnamed;

import cn.jalvotia.robber.Robber;

class LogoutAction extends MenuItem
{

    LogoutAction(LogoutConfirmAction logoutConfirm, String text)
    {
        super(text);
        confirm = logoutConfirm;
    }

    public void onEvent(ActionEvent event)
    {
        Robber.loginState = -1;
        Robber.connectionOf(LogoutConfirmAction.getRobber(confirm)).sendCommand("\nquit");
        Robber.viewOf(LogoutConfirmAction.getRobber(confirm)).append("\u6B63\u5728\u6CE8\u9500");
    }

    private final LogoutConfirmAction confirm;
}
