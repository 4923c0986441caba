package unnamed;

class CloseMenuItem extends MenuItem {
   private final Menu legion;

   CloseMenuItem(Menu legion, String label) {
      super(label);
      this.legion = legion;
   }

   public void onEvent(ActionEvent event) {
      // Closes the menu that was passed in, not this item.
      this.legion.close();
   }
}
