package unnamed;

import cn.jalvotia.robber.Robber;

public class MenuNextButton extends MenuItem {
    private final Robber robber;

    public MenuNextButton(Robber robber,String label) {
        super(label);  
        this.robber=robber;
    }

    public void onEvent(ActionEvent event) {
        // Sends "r" over the connection, or does nothing without one.
        if (Robber.connectionOf(robber) != null) {
            Robber.connectionOf(robber).sendCommand("r");
        }
    }

}
