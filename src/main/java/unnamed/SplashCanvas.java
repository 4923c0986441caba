package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class SplashCanvas extends Canvas {
    /**
     * Full screen before it is shown: a canvas that changes its size inside paint is drawn by
     * MicroEmulator with the normal-mode offset, which then stays on every later screen.
     */
    public SplashCanvas() {
        setFullScreenMode(true);
    }

    /**
     * Centres one line of text on a black full-screen canvas, then restores the original font and
     * colour.
     */
    protected void paint(Graphics g) {
        Font font = g.getFont();
        Font newFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        g.setFont(newFont);
        int fontHeight = newFont.getHeight();
        int width = newFont.stringWidth("www.splash.example");
        int x = (getWidth() - width) / 2;
        int y = (getHeight() - fontHeight) / 2;
        g.setColor(0x000000);
        g.fillRect(0, 0, getWidth(), getHeight());
        int c = g.getColor();
        g.setColor(0xffffff);
        g.drawString("www.splash.example", x, y, Graphics.TOP | Graphics.LEFT);
        g.setColor(c);
        g.setFont(font);
    }
}
