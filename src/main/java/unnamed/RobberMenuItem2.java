package unnamed;

import cn.jalvotia.robber.Robber;

public class RobberMenuItem2 extends MenuItem {
    private final Robber robber;

    public RobberMenuItem2(Robber robber, String text) {
        super(text);
        this.robber = robber;
    }

    /**
     * Sends "l" over robber's connection, or does nothing without one.
     */
    public void onEvent(ActionEvent result) {
        if (Robber.connectionOf(robber) != null) {
            Robber.connectionOf(robber).sendCommand("l");
        }
    }
}
