/*
 * Menu button that sends the join command "j" over the Robber's connection; it does nothing while
 * there is no connection.
 */
package unnamed;

import cn.jalvotia.robber.Robber;

public class JoinTeamButton extends MenuItem {
   private final Robber robber;

   public JoinTeamButton(Robber robber, String label) {
      super(label);
      this.robber = robber;
   }

   public void onEvent(ActionEvent event) {
      if (Robber.connectionOf(this.robber) != null) {
         Robber.connectionOf(this.robber).sendCommand("j");
      }
   }
}
