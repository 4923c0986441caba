package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

class CanvasCommandListener implements CommandListener {
   private final Displayable returnScreen;
   private final DigitPickerCanvas canvas;

   CanvasCommandListener(DigitPickerCanvas canvas, Displayable returnScreen) {
      this.canvas = canvas;
      this.returnScreen = returnScreen;
   }

   public void commandAction(Command command, Displayable displayable) {
      // Only the canvas's own BACK command switches screens, and only when a return screen exists.
      if (DigitPickerCanvas.getReturnScreen(this.canvas) != null && command == DigitPickerCanvas.getBackCommand(this.canvas)) {
         // Uses this listener's stored screen, the same one the canvas was built with.
         DigitPickerCanvas.getDisplay(this.canvas).setCurrent(this.returnScreen);
      }

   }
}
