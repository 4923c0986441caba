package unnamed;

import cn.jalvotia.robber.Robber;

public class DisbandTeamButton extends MenuItem {
    private final Robber robber;

    public DisbandTeamButton(Robber robber, String label) {
        super(label);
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
