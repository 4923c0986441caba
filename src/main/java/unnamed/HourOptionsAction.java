package unnamed;

import cn.jalvotia.robber.Robber;

class HourOptionsAction implements Action {
  private final GameController controller;

  HourOptionsAction(GameController controller) {
    this.controller = controller;
  }

  /**
   * Offers 1 to 4 hours. Item i carries i + 1, so the third item carries 3.
   */
  public void run() {
    MenuItem[] is = new MenuItem[4];
    for (int i = 0; i < is.length; i++) {
      int v = i + 1;
      is[i] = new HourMenuItem(this, v + "小时", v);
    }
    Robber.getInstance().getView().setButtons(null, is);
  }

  static GameController getController(HourOptionsAction action) {
    return action.controller;
  }
}
