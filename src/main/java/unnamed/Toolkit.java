package unnamed;

import java.util.Vector;

/**
 * The display: owns the MainCanvas and its event thread, knows the screen shown, queues paints,
 * transitions and calls for the event thread, and answers device queries.
 */
public class Toolkit {
    /**
     * Guards the queues; the event thread waits on it for work.
     */
    static final Object lock = new Object();
    private static Toolkit instance = new Toolkit();

    private MainCanvas canvas;
    private Thread eventThread;
    private Screen currentScreen;
    private Screen requestedScreen;
    private Vector transitions = new Vector();
    private Vector calls = new Vector();
    private boolean thirdSoftButton;

    public static Toolkit getInstance() {
        return instance;
    }

    /**
     * Starts the toolkit for the MIDlet: creates the canvas and runs its loop on a new event thread.
     * A later start, as when the MIDlet resumes, binds the same canvas and loop to it.
     */
    public static void init(Object midlet) {
        Toolkit toolkit = getInstance();
        // first is decided before the canvas is made, so the event thread is started only once.
        boolean first = toolkit.canvas == null;
        if (first) {
            toolkit.canvas = new MainCanvas();
        }
        toolkit.canvas.initialize(midlet);
        if (first) {
            toolkit.eventThread = new Thread(toolkit.canvas);
            toolkit.eventThread.start();
        }
    }

    MainCanvas getCanvas() {
        return canvas;
    }

    public Screen getCurrentScreen() {
        return currentScreen;
    }

    /**
     * The screen last asked to be shown.
     */
    Screen getRequestedScreen() {
        return requestedScreen;
    }

    /**
     * Makes the screen current: it fills the canvas, is laid out with its widgets registered and
     * focused, and is painted whole.
     */
    void setCurrentScreen(Screen screen) {
        // onHide runs only when another screen replaces the current one; showing the same screen
        // again does not hide it.
        if (currentScreen != null && currentScreen != screen) {
            currentScreen.onHide();
        }
        currentScreen = screen;
        // A null screen only hides the old one: nothing is laid out, registered or painted.
        if (screen == null) {
            return;
        }
        // Before init there is no canvas, so the screen keeps its own bounds.
        if (canvas != null) {
            screen.setBoundsX(0);
            screen.setBoundsY(0);
            screen.setBoundsWidth(canvas.canvasWidth());
            screen.setBoundsHeight(canvas.canvasHeight());
            canvas.ensureShown();
        }
        screen.register();
        screen.relayout();
        screen.refreshFocus();
        screen.onShow();
        // Wakes the event thread waiting on lock, so the new screen is handled without waiting for
        // other work.
        synchronized (lock) {
            lock.notify();
        }
    }

    /**
     * Shows the screen.
     */
    void show(Screen screen) {
        requestedScreen = screen;
        setCurrentScreen(screen);
    }

    /**
     * Queues a widget, or any other painter, for the next frame.
     */
    void repaint(Animation painter) {
        if (canvas != null) {
            canvas.addDrawable(painter);
        }
    }

    /**
     * The transitions waiting to run, first one running.
     */
    Vector getTransitions() {
        return transitions;
    }

    boolean isMainThread() {
        return Thread.currentThread() == eventThread;
    }

    /**
     * Runs the call on the event thread, later.
     */
    void post(Runnable call) {
        synchronized (lock) {
            calls.addElement(call);
            lock.notify();
        }
    }

    /**
     * Whether no posted call waits.
     */
    boolean noCallsPending() {
        // Read without the lock, so the answer can be out of date by the time it is used.
        return calls.isEmpty();
    }

    /**
     * Runs the posted calls; on the event thread.
     */
    void runCalls() {
        while (true) {
            Runnable call;
            // Each call is taken under the lock but run outside it, so a call may post more calls;
            // they run in this same loop.
            synchronized (lock) {
                if (calls.isEmpty()) {
                    return;
                }
                call = (Runnable) calls.elementAt(0);
                calls.removeElementAt(0);
            }
            call.run();
        }
    }

    /**
     * Runs the task in the calling thread and returns when it is done.
     */
    void runAndWait(TaskRunner task) {
        // Synchronous in whatever thread calls it, whether the event thread or not.
        task.run();
    }

    /**
     * Opens the phone's text box for the widget; OK hands the text back to it.
     */
    void editText(Widget target, int maxLength, int constraint, String text, boolean emoji, String title) {
        canvas.showTextBox(target, maxLength, constraint, title, emoji, text);
    }

    /**
     * The game action of a key code, 0 for none.
     */
    public int getGameAction(int keyCode) {
        // An IllegalArgumentException from the canvas counts as no game action, as does having no
        // canvas yet.
        try {
            return canvas == null ? 0 : canvas.getGameAction(keyCode);
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    int getColorDepth() {
        return canvas.getColorCount();
    }

    int getLevel() {
        return canvas.getAlphaLevels();
    }

    /**
     * Images are not cached on devices with less than a megabyte of heap.
     */
    boolean isCacheDisabled() {
        // totalMemory is the heap the VM holds now, not the most it could get. The limit is 1024 *
        // 1024 = 1048576 bytes.
        return Runtime.getRuntime().totalMemory() < 1024 * 1024;
    }

    void setThirdSoftButton(boolean supported) {
        thirdSoftButton = supported;
    }
}
