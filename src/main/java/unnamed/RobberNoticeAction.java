package unnamed;

import cn.jalvotia.robber.Robber;

public class RobberNoticeAction extends MenuItem {
    private final Robber robber;

    public RobberNoticeAction(Robber robber, String title) {
        super(title);
        this.robber = robber;
    }

    /**
     * 事件
     */
    public void onEvent(ActionEvent event) {
        // Sends "d", only when the robber currently has a connection.
        if (Robber.connectionOf(robber) != null) {
            Robber.connectionOf(robber).sendCommand("d");
        }
    }
}
