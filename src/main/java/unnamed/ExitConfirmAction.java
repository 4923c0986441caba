/*
 * Action that puts the controller into menu mode, shows an exit prompt with a cancel button and a
 * confirm button, then refreshes. The confirm button gets this action, so it can reach the Robber
 * through getRobber.
 */
package unnamed;

import cn.jalvotia.robber.Robber;

public class ExitConfirmAction implements Action {
   private final Robber robber;

   public ExitConfirmAction(Robber robber) {
      this.robber = robber;
   }

   public void run() {
      Robber.controllerOf(this.robber).setMenuMode(true);
      Robber.getInstance().getView().setButtons("确定退出吗？", new MenuItem[]{new MenuItem("取消"), new ExitAction(this, "确定")});
      Robber.controllerOf(this.robber).refresh();
   }

   static Robber getRobber(ExitConfirmAction action) {
      return action.robber;
   }
}
