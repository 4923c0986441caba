package unnamed;

import cn.jalvotia.robber.Robber;

public class RobberMenuItem3 extends MenuItem {
    private final Robber robber;

    public RobberMenuItem3(Robber robber, String s) {
        super(s);
        this.robber = robber;
    }

    /**
     * Sends "l" only when a connection exists. Otherwise the event is ignored.
     */
    public void onEvent(ActionEvent event) {
        if (Robber.connectionOf(this.robber) != null)
            Robber.connectionOf(this.robber).sendCommand("l");
    }
}
