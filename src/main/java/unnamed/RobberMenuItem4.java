package unnamed;

import cn.jalvotia.robber.Robber;

public class RobberMenuItem4 extends MenuItem {
    private final Robber robber;

    public RobberMenuItem4(Robber robber,String s) {
        super(s);  
        this.robber=robber;
    }

    public void onEvent(ActionEvent s) {
        if (Robber.connectionOf(robber) != null) {
            Robber.connectionOf(robber).sendCommand("r");
        }
    }

}
