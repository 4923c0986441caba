package unnamed;

class LegionBroadcastItem extends MenuItem {
   private final GameController controller;

   LegionBroadcastItem(GameController controller, String label) {
      super(label);
      this.controller = controller;
   }

   public void onEvent(ActionEvent event) {
      // Opens the broadcast with empty initial text. The callback gets this item to reach the
      // controller.
      Toolkit.getInstance().editText(new TextSubmitHandler(this), 512, 0, "", true, "军团广播");
   }

   static GameController getController(LegionBroadcastItem item) {
      return item.controller;
   }
}
