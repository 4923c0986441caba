/*
 * A menu item for one player: choosing it sends the command "targetId d" through the robber's
 * connection.
 */
package unnamed;

import cn.jalvotia.robber.Robber;

public class NearbyPlayerButton extends MenuItem {

    private final int targetId;
    private final Robber robber;

    public NearbyPlayerButton(Robber robber, String name, int targetId) {
        super(name);
        this.robber = robber;
        this.targetId = targetId;
    }

    public void onEvent(ActionEvent holder) {
        // With no connection open, choosing the item does nothing.
        if (Robber.connectionOf(robber) != null) {
            Robber.connectionOf(robber).sendCommand(targetId + " d");
        }
    }
}
