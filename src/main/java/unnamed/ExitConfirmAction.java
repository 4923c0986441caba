package unnamed;

import cn.jalvotia.robber.Robber;

public class ExitConfirmAction implements Action {
   private final Robber robber;

   public ExitConfirmAction(Robber robber) {
      this.robber = robber;
   }

   public void run() {
      // The controller is paused while the dialog is shown and resumed as soon as showConfirm
      // returns.
      Robber.controllerOf(this.robber).setPaused(true);
      Robber.getInstance().getView().showConfirm("确定退出吗？", new MenuItem[]{new MenuItem("取消"), new ConfirmItem(this, "确定")});
      Robber.controllerOf(this.robber).resume();
   }

   static Robber getRobber(ExitConfirmAction action) {
      return action.robber;
   }
}
