package unnamed;

import cn.jalvotia.robber.Robber;

public class RobberCountAction extends MenuItem {
    private final int count;
    private final Robber robber;

    public RobberCountAction(Robber source, String title, int value) {
        super(title);
        robber = source;
        count = value;
    }

    /**
     * 事件
     */
    public void onEvent(ActionEvent event) {
        // Sends the configured count as a line, only when the robber has a connection.
        if (Robber.connectionOf(robber) != null) {
            Robber.connectionOf(robber).sendCommand(count + "");
        }
    }
}
