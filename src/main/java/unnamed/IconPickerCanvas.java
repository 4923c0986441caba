/*
 * Canvas that shows a centred box of nine numbered icons on two pages. When one is picked, it
 * appends the matching DataList entry in braces to a target TextField or TextBox and goes back to
 * the earlier screen. Keys 1 to 9 or taps on a cell pick an icon. Left or right game actions,
 * unless they come from keys 4 and 6, flip the page, as do taps beside the box at its height. The
 * box size is computed on the first paint. Each paint records the box edges and the cell
 * rectangles that pointerPressed tests, so taps before the first paint match nothing.
 */
package unnamed;

import cn.jalvotia.robber.Robber;

import java.util.Hashtable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

public class IconPickerCanvas extends Canvas {
   private Displayable returnScreen = null;
   private Display display = null;
   private Object target = null;
   /**
    * Kept from the first paint so that clearAndRepaint can draw outside paint.
    */
   private Graphics graphics = null;
   private Command backCommand;
   /**
    * Maps a digit (as an Integer) to its cell Rectangle; filled in paint, and only on devices with
    * pointer events.
    */
   private Hashtable hitAreas;
   /**
    * Box edges; -1 until the first paint sets them.
    */
   private int boxLeft;
   private int boxRight;
   private int boxTop;
   private int boxBottom;
   /**
    * Static, so the page carries over to later pickers; it only takes the values 1 and 2.
    */
   private static int page = 1;
   /**
    * -1 means not yet computed; paint fills it in once.
    */
   private int boxWidth;
   private int boxHeight;
   /**
    * System face, plain style, small size.
    */
   private static final Font font = Font.getFont(0, 0, 8);

   public IconPickerCanvas(Displayable returnScreen, Object target) {
      // Command type 3 is BACK. IconPickerListener reacts only to this exact object.
      this.backCommand = new Command("返回", 3, 1);
      this.hitAreas = new Hashtable();
      this.boxLeft = -1;
      this.boxRight = -1;
      this.boxTop = -1;
      this.boxBottom = -1;
      this.boxWidth = -1;
      this.boxHeight = -1;
      this.setFullScreenMode(false);
      this.target = target;
      this.returnScreen = returnScreen;
      this.display = Display.getDisplay(Robber.getInstance());
      this.addCommand(this.backCommand);
      this.setCommandListener(new IconPickerListener(this, returnScreen));
   }

   protected void paint(Graphics g) {
      if (this.graphics == null) {
         this.graphics = g;
      }

      if (this.boxWidth == -1) {
         this.boxWidth = this.computeBoxWidth();
      }

      if (this.boxHeight == -1) {
         this.boxHeight = this.computeBoxHeight();
      }

      Font labelFont = font;
      // Centres the box. For example, a 176-wide screen and a 98-wide box give left = 39.
      int left = (this.getWidth() - this.boxWidth) / 2;
      int top = (this.getHeight() - this.boxHeight) / 2;
      this.boxLeft = left;
      this.boxRight = this.boxLeft + this.boxWidth;
      this.boxTop = top;
      this.boxBottom = this.boxTop + this.boxHeight;
      int oldColor = g.getColor();
      Font oldFont = g.getFont();
      g.setColor(0);
      g.drawRect(left, top, this.boxWidth, this.boxHeight);
      // Title bar, inset 2 inside the border, as tall as the font plus 5 above and 5 below.
      g.fillRect(left + 2, top + 2, this.boxWidth - 3, labelFont.getHeight() + 5 + 5);
      g.setColor(16777215);
      g.setFont(labelFont);
      g.drawString("按数字键选择", this.getWidth() / 2, top + 2 + 5, Graphics.TOP | Graphics.HCENTER);
      int rowStartX = left + 5;
      // The grid starts 5 below the title bar: the 2 inset, plus the bar's height + 10, plus 5.
      int gridTop = top + labelFont.getHeight() + 15 + 2;
      int x = rowStartX;
      int y = gridTop;
      g.setColor(0);

      int digitWidth = labelFont.stringWidth("9");
      // three digits per row
      for(int digit = 1; digit <= 9; ++digit) {
         int cellX = x;
         int cellY = y;
         int cellWidth = digitWidth + 16;
         // Cells are at least 16 high so the icons fit under a small font.
         int cellHeight = labelFont.getHeight() > 16 ? labelFont.getHeight() : 16;
         if (this.hasPointerEvents()) {
            this.hitAreas.put(new Integer(digit), new Rectangle(cellX, cellY, new Dimension(cellWidth, cellHeight)));
         }

         g.drawString(digit + "", x, y, Graphics.TOP | Graphics.LEFT);
         // Icon index runs 0–8 on page 1 and 9–17 on page 2. For example, digit 4 on page 2 draws
         // icon 12.
         GameUtil.drawIconGraphics(g, x + digitWidth, y, (page - 1) * 9 + digit - 1);
         if (digit % 3 == 0) {
            x = rowStartX;
            y += (labelFont.getHeight() > 16 ? labelFont.getHeight() : 16) + 10;
         } else {
            // Steps by digit width + 16 for the icon + a 10 gap, the same sizes computeBoxWidth
            // uses.
            x += labelFont.stringWidth(digit + "") + 10 + 16;
         }
      }

      g.setFont(oldFont);
      g.setColor(oldColor);
   }

   private int computeBoxHeight() {
      byte headerHeight = 20;
      Font boxFont = font;
      byte bottomMargin = 10;
      int lineHeight = boxFont.getHeight();
      // With a 14-pixel font each line counts as 16: 5 + 64 + 5 = 74, so the box height is 20 + 74
      // + 10 = 104.
      int gridHeight = 5 + (lineHeight > 16 ? lineHeight : 16) * 4 + 5;
      return headerHeight + gridHeight + bottomMargin;
   }

   private int computeBoxWidth() {
      Font boxFont = font;
      int titleWidth = boxFont.stringWidth("按数字键选择") + 2;
      byte margin = 5;
      int cellWidth = boxFont.stringWidth("9") + 16;
      byte gap = 10;
      int gridWidth = margin + cellWidth * 3 + gap * 2 + margin + 2;
      // Takes the wider of grid and title so the title always fits. For example, a digit width of
      // 6 gives 5 + 22·3 + 20 + 5 + 2 = 98.
      return gridWidth >= titleWidth ? gridWidth : titleWidth;
   }

   protected void keyPressed(int keyCode) {
      super.keyPressed(keyCode);
      int gameAction = this.getGameAction(keyCode);
      // Left and right flip the page unless they come from keys 4 and 6, which stay as digit
      // picks.
      if ((gameAction != LEFT || keyCode == KEY_NUM4) && (gameAction != RIGHT || keyCode == KEY_NUM6)) {
         if (keyCode >= KEY_NUM1 && keyCode <= KEY_NUM9) {
            // Key codes equal the digit characters, so key 1 (49) maps to slot 0. Key 7 on page 2
            // gives 9 + 6 = 15.
            int index = (page - 1) * 9 + keyCode - 49;
            String entry = "{" + DataList.get(index) + "}";
            String current = this.getTargetText();
            // For a target of any other type, getTargetText returns null and setTargetText does
            // nothing, so only the screen change takes effect.
            this.setTargetText(current + entry);
            this.display.setCurrent(this.returnScreen);
         }

      } else {
         // Toggles the page: 1 becomes 2, and 2 becomes 1.
         page = page % 2 + 1;
         this.clearAndRepaint();
      }
   }

   private void setTargetText(String text) {
      if (this.target instanceof TextField) {
         ((TextField)this.target).setString(text);
      } else if (this.target instanceof TextBox) {
         ((TextBox)this.target).setString(text);
      }
   }

   private String getTargetText() {
      String text = null;
      if (this.target instanceof TextField) {
         text = ((TextField)this.target).getString();
      } else if (this.target instanceof TextBox) {
         text = ((TextBox)this.target).getString();
      }

      return text;
   }

   private void clearAndRepaint() {
      int oldColor = this.graphics.getColor();
      this.graphics.setColor(16777215);
      // Paints the box area white using the Graphics saved by paint, so this needs a paint to have
      // happened first.
      this.graphics.fillRect((this.getWidth() - this.boxWidth) / 2, (this.getHeight() - this.boxHeight) / 2, this.boxWidth, this.boxHeight);
      this.graphics.setColor(oldColor);
      this.repaint();
   }

   protected void pointerPressed(int x, int y) {
      super.pointerPressed(x, y);
      if (this.hasPointerEvents()) {
         // A tap left or right of the box, within its height, skips this branch and flips the
         // page. Other taps either pick a cell or are ignored.
         if (x >= this.boxLeft && x <= this.boxRight || y <= this.boxTop || y >= this.boxBottom) {
            if (y >= this.boxTop && y <= this.boxBottom) {
               for(int digit = 1; digit <= 9; ++digit) {
                  Rectangle area = (Rectangle)this.hitAreas.get(new Integer(digit));
                  // Bounds are inclusive on all four sides.
                  if (area != null && x >= area.getX() && x <= area.getX() + area.getSize().getWidth() && y >= area.getY() && y <= area.getY() + area.getSize().getHeight()) {
                     int index = (page - 1) * 9 + digit - 1;
                     String entry = "{" + DataList.get(index) + "}";
                     String current = this.getTargetText();
                     this.setTargetText(current + entry);
                     this.display.setCurrent(this.returnScreen);
                     return;
                  }
               }
            }
            return;
         }

         page = page % 2 + 1;
         this.clearAndRepaint();
      }

   }

   /**
    * These static accessors let IconPickerListener read this canvas's private fields.
    */
   static Displayable getReturnScreen(IconPickerCanvas canvas) {
      return canvas.returnScreen;
   }

   static Command getBackCommand(IconPickerCanvas canvas) {
      return canvas.backCommand;
   }

   static Display getDisplay(IconPickerCanvas canvas) {
      return canvas.display;
   }
}
