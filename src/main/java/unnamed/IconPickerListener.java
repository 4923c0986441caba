/*
 * Command listener for IconPickerCanvas: when the canvas's Back command fires and the canvas has a
 * return screen, it shows the screen given at construction. It ignores all other commands.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

class IconPickerListener implements CommandListener {
   private final Displayable returnScreen;
   private final IconPickerCanvas canvas;

   IconPickerListener(IconPickerCanvas canvas, Displayable returnScreen) {
      this.canvas = canvas;
      this.returnScreen = returnScreen;
   }

   public void commandAction(Command command, Displayable displayable) {
      // The null check reads the canvas's field, but the screen it switches to is the listener's
      // own copy.
      if (IconPickerCanvas.getReturnScreen(this.canvas) != null && command == IconPickerCanvas.getBackCommand(this.canvas)) {
         IconPickerCanvas.getDisplay(this.canvas).setCurrent(this.returnScreen);
      }

   }
}
