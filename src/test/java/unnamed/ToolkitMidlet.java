package unnamed;

import javax.microedition.midlet.MIDlet;

/**
 * A MIDlet that only starts the toolkit, as the robber MIDlet does first, so that the widget tests
 * run on MicroEmulator's canvas and event thread.
 */
public class ToolkitMidlet extends MIDlet {
    static boolean started;

    protected void startApp() {
        Toolkit.init(this);
        // Set last, so code that sees it true can already use the toolkit's canvas.
        started = true;
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }
}
