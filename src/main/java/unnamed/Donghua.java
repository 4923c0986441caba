package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * Start-up animation: the MIDlet's name over a bar that fills in about three seconds.
 */
public class Donghua extends Canvas implements Runnable {
    private static final int FRAMES = 30;
    private final String title;
    private int frame = 0;

    public Donghua(MIDlet midlet) {
        setFullScreenMode(true);
        String name = midlet.getAppProperty("MIDlet-Name");
        title = name != null ? name : "";
        new Thread(this).start();
    }

    public void run() {
        while (frame < FRAMES) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return;
            }
            frame++;
            repaint();
        }
    }

    protected void paint(Graphics g) {
        int w = getWidth();
        int h = getHeight();
        g.setColor(0x000000);
        g.fillRect(0, 0, w, h);
        Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
        g.setFont(font);
        g.setColor(0xffffff);
        g.drawString(title, w / 2, h / 2 - font.getHeight(), Graphics.TOP | Graphics.HCENTER);
        int barWidth = w * 2 / 3;
        int x = (w - barWidth) / 2;
        int y = h / 2 + 8;
        g.drawRect(x, y, barWidth, 6);
        g.fillRect(x, y, barWidth * frame / FRAMES, 6);
    }
}
