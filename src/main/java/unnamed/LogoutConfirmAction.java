/*
 * Switches the controller to menu mode, shows a two-item confirmation prompt whose confirm item
 * gets this action, then refreshes the view.
 */
package unnamed;

import cn.jalvotia.robber.Robber;

public class LogoutConfirmAction implements Action {
    private final Robber robber;

    public LogoutConfirmAction(Robber robber) {
        this.robber = robber;
    }

    public void run() {
        Robber.controllerOf(robber).setMenuMode(true);

        Robber.getInstance().getView().setButtons("确定注销吗？", new MenuItem[]{
            new MenuItem("取消"),
            new LogoutAction(this, "确定")
        });

        Robber.controllerOf(robber).refresh();
    }

    /**
     * Static accessor for the robber held by the given action.
     */
    static Robber getRobber(LogoutConfirmAction action) {
        return action.robber;
    }
}
