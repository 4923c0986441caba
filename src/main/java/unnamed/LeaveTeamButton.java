/*
 * Menu item that, when fired, sends the command "l" on the robber's connection and does nothing
 * while there is no connection.
 */
package unnamed;

import cn.jalvotia.robber.Robber;

public class LeaveTeamButton extends MenuItem {
    private final Robber robber;

    public LeaveTeamButton(Robber robber, String label) {
        super(label);
        this.robber = robber;
    }

    public void onEvent(ActionEvent event) {
        if (Robber.connectionOf(this.robber) != null)
            Robber.connectionOf(this.robber).sendCommand("l");
    }
}
