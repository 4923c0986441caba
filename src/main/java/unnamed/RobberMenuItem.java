package unnamed;

import cn.jalvotia.robber.Robber;

public class RobberMenuItem extends MenuItem {
   private final Robber robber;

   public RobberMenuItem(Robber robber, String label) {
      super(label);
      this.robber = robber;
   }

   public void onEvent(ActionEvent holder) {
      // Sends nothing while there is no connection.
      if (Robber.connectionOf(this.robber) != null) {
         Robber.connectionOf(this.robber).sendCommand("j");
      }
   }
}
