/*
 * Fills the view with four hour choices and lets each choice reach the controller through the
 * static getter.
 */
package unnamed;

import cn.jalvotia.robber.Robber;

class HourOptionsAction implements Action {
  private final GameController controller;

  HourOptionsAction(GameController controller) {
    this.controller = controller;
  }

  public void run() {
    MenuItem[] items = new MenuItem[4];
    for (int i = 0; i < items.length; i++) {
      // Index 0 gives 1 hour, so the items run from 1 to 4 hours.
      int hours = i + 1;
      items[i] = new HourMenuItem(this, hours + "小时", hours);
    }
    Robber.getInstance().getView().setButtons(null, items);
  }

  static GameController getController(HourOptionsAction action) {
    return action.controller;
  }
}
