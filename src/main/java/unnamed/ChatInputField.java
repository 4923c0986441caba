/*
 * Text-entry widget that sends any input that is not blank to the owner's controller as a command,
 * with a fixed prefix; null or blank input is dropped.
 */
package unnamed;

class ChatInputField extends Widget {
   private final LineBroadcastItem owner;

   ChatInputField(LineBroadcastItem owner) {
      this.owner = owner;
   }

   protected void onTextEntered(String text) {
      // trim() makes input of spaces only count as blank, so nothing is sent for it.
      if (text != null && text.trim().length() >= 1) {
         GameController.sendCommand(LineBroadcastItem.getController(this.owner), "7 18" + text);
      } else {
         return;
      }
   }

   public Screen getRootContainer() {
      return LineBroadcastItem.getController(this.owner);
   }
}
