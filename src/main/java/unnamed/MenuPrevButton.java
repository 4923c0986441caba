/*
 * A menu entry that, when fired, sends the command "l" over the robber's connection and does
 * nothing when there is no connection.
 */
package unnamed;

import cn.jalvotia.robber.Robber;

public class MenuPrevButton extends MenuItem {
    private final Robber robber;

    public MenuPrevButton(Robber robber, String label) {
        super(label);
        this.robber = robber;
    }

    public void onEvent(ActionEvent event) {
        if (Robber.connectionOf(robber) != null) {
            Robber.connectionOf(robber).sendCommand("l");
        }
    }
}
