package unnamed;

class LegionBroadcastItem extends MenuItem {
   private final Menu legion;

   LegionBroadcastItem(Menu legion, String label) {
      super(label);
      this.legion = legion;
   }

   public void onEvent(ActionEvent event) {
      // Opens the broadcast with empty initial text. The callback gets this item to reach the
      // menu.
      Toolkit.getInstance().editText(new TextSubmitHandler(this), 512, 0, "", true, "军团广播");
   }

   static Menu getLegion(LegionBroadcastItem item) {
      return item.legion;
   }
}
