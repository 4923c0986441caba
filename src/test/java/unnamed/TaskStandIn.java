package unnamed;

import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.TextBox;

import cn.jalvotia.robber.Robber;

/**
 * The MIDlet in MicroEmulator, logged in to the stand-in game server (stubs/GameServerStub.java):
 * a task is picked as the settings' 任务 list picks it, started and paused with keys 1 and 3, fed
 * lines typed into the stand-in, and the lines the client sends are read off the stand-in's output.
 */
class TaskStandIn {
    /**
     * The stub process and the MIDlet are shared by every test in the JVM; start() does nothing
     * once the stub is running.
     */
    static Process stub;
    static final Vector sent = new Vector();
    static int seen = 0;

    static synchronized void start() throws Exception {
        if (stub != null) {
            return;
        }
        // Binds port 0 on loopback to get a free port, then closes it so the stub can bind the
        // same number.
        ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        int port = free.getLocalPort();
        free.close();
        // Runs the stub as a single-file source program on the same JDK that runs the tests.
        stub = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/GameServerStub.java",
                String.valueOf(port)).redirectErrorStream(true).start();
        // Destroys the stub on JVM exit so it does not outlive the test run.
        Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
            public void run() {
                stub.destroy();
            }
        }));
        final BufferedReader out = new BufferedReader(new InputStreamReader(stub.getInputStream(), "UTF-8"));
        // The first line must be the stub's banner; reading it also waits until the stub is up
        // before the client connects.
        assertTrue(out.readLine().startsWith("game server stand-in"));
        // Every later stub line is kept in `sent`, read from the test thread; the loop ends
        // silently when the stream closes.
        new Thread(new Runnable() {
            public void run() {
                try {
                    for (String line; (line = out.readLine()) != null; ) {
                        sent.addElement(line);
                    }
                } catch (Exception e) {
                }
            }
        }).start();
        // Another test class may already have started the robber MIDlet; it is reused then.
        if (Robber.getInstance() == null) {
            new Thread(new Runnable() {
                public void run() {
                    org.microemu.app.Headless.main(new String[] {"--usesystemclassloader", "--rms", "memory", "--quiet",
                        "--propertiesjad", "robber.jad", Robber.class.getName()});
                }
            }).start();
        }
        // No time limit here; only the caller's timeout ends a MIDlet that never starts.
        while (Robber.getInstance() == null || Robber.getInstance().getController() == null) {
            Thread.sleep(100);
        }
        BotConfig.getInstance().setUsername("user/pass");
        BotConfig.getInstance().setHost("127.0.0.1");
        BotConfig.getInstance().setPort(port);
        Robber.getInstance().toggleLogin();
        // Up to 100 × 100 ms = 10 s for the login to reach state 1.
        for (int i = 0; i < 100 && Robber.loginState != 1; i++) {
            Thread.sleep(100);
        }
        assertTrue(Robber.loginState == 1);
        // Lines sent during and just after login are marked seen, so expect() matches only what
        // later steps send.
        Thread.sleep(500);
        seen = sent.size();
    }

    /** Picks entry index of the settings' 任务 list; the task's own options land in the returned container. */
    static Container pick(int index) {
        SettingsPanel settings = new SettingsPanel(Robber.getInstance().getController());
        SettingsPanel.setSelectedIndex(settings, index);
        Container options = new Container();
        new TaskFactoryListener(settings, options).onEvent(null);
        return options;
    }

    /** The widget of the option in the given row. */
    static Widget option(Container options, int row) {
        // Each row is a container whose second child is the option's widget.
        return ((Container) options.getChild(row)).getChild(1);
    }

    /** Types text into a text field through the phone's text box. */
    static void type(final TextEditor field, String text) throws Exception {
        Display display = Display.getDisplay(Robber.getInstance());
        Object before = display.getCurrent();
        // dispatchInput runs on its own thread because it does not return until the text box is
        // finished.
        Thread input = new Thread(new Runnable() {
            public void run() {
                field.dispatchInput();
            }
        });
        input.start();
        // Waits for a TextBox that differs from the displayable shown before.
        while (display.getCurrent() == before || !(display.getCurrent() instanceof TextBox)) {
            Thread.sleep(20);
        }
        ((TextBox) display.getCurrent()).setString(text);
        // Ends the text input so the input thread can return; join() waits for it.
        Toolkit.getInstance().getCanvas().finishTextInput();
        input.join();
    }

    static void press(int key) {
        Toolkit.getInstance().getCanvas().keyPressed(key);
        Toolkit.getInstance().getCanvas().keyReleased(key);
    }

    /** Key 1: start or stop; waits until the key has been handled. */
    static void startStop() throws Exception {
        boolean idle = TaskController.getInstance().isIdle();
        press(Canvas.KEY_NUM1);
        // Up to 50 × 20 ms = 1 s; it returns without failing if the state never changes.
        for (int i = 0; i < 50 && TaskController.getInstance().isIdle() == idle; i++) {
            Thread.sleep(20);
        }
    }

    /** Key 3: pause or resume; waits until the key has been handled. */
    static void pauseResume() throws Exception {
        boolean active = TaskController.getInstance().getCurrentTask().isActive();
        press(Canvas.KEY_NUM3);
        for (int i = 0; i < 50 && TaskController.getInstance().getCurrentTask().isActive() == active; i++) {
            Thread.sleep(20);
        }
    }

    /** A line typed into the stand-in; \x0A in it ends a line within the same frame. */
    static void serverSends(String line) throws Exception {
        OutputStream in = stub.getOutputStream();
        in.write((line + "\n").getBytes("UTF-8"));
        in.flush();
    }

    /** Waits until the client sends these lines, in order, after the last ones expected. */
    static void expect(String... lines) throws Exception {
        for (int k = 0; k < lines.length; k++) {
            int found = -1;
            // Up to 100 × 100 ms = 10 s per line, searching only after the previous match, so the
            // order is enforced and other lines between are skipped.
            for (int t = 0; t < 100 && found == -1; t++) {
                for (int i = seen; i < sent.size() && found == -1; i++) {
                    // The stub writes each line the client sends with a "< " prefix.
                    if (sent.elementAt(i).equals("< " + lines[k])) {
                        found = i;
                    }
                }
                if (found == -1) {
                    Thread.sleep(100);
                }
            }
            assertTrue("client did not send [" + lines[k] + "] after " + sent, found != -1);
            seen = found + 1;
        }
    }

    /** Waits a while and checks the client sent nothing new. */
    static void quiet(long millis) throws Exception {
        Thread.sleep(millis);
        assertTrue("client sent " + sent + " after line " + seen, sent.size() == seen);
    }

    /** Stops the running task and lets a waiting kill run out. */
    static void stop() throws Exception {
        if (!TaskController.getInstance().isIdle()) {
            startStop();
        }
        // No time limit; waits as long as a kill stays pending.
        while (BaseTask.isKillPending()) {
            Thread.sleep(100);
        }
        // Lines that arrive while the task winds down are marked seen.
        Thread.sleep(300);
        seen = sent.size();
    }
}
