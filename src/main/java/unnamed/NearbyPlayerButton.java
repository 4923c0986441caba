package unnamed;

import cn.jalvotia.robber.Robber;

public class NearbyPlayerButton extends MenuItem {

    private final int rowId;
    private final Robber robber;

    public NearbyPlayerButton(Robber robber, String label, int rowId) {
        super(label);
        this.robber = robber;
        this.rowId = rowId;
    }

    public void onEvent(ActionEvent event) {
        if (Robber.connectionOf(robber) != null) {
            Robber.connectionOf(robber).sendCommand(rowId + " d");
        }
    }
}
