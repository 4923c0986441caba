/*
 * Menu item that closes the controller it was given each time it fires; the event itself is not
 * read.
 */
package unnamed;

class CloseMenuItem extends MenuItem {
   private final GameController controller;

   CloseMenuItem(GameController controller, String label) {
      super(label);
      this.controller = controller;
   }

   public void onEvent(ActionEvent event) {
      this.controller.close();
   }
}
