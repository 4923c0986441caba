/*
 * Drives the whole MIDlet through one MicroEmulator session against a GameServerStub process, so
 * the tests share its state and NAME_ASCENDING runs them by their letter prefixes: the a_ tests
 * need the account unset, b_ logs in with role 2, and the tests after it run in that session.
 * start() launches the stub and the emulator and points BotConfig at the stub; keys and taps go
 * straight into the canvas, the chat log is read by reflection, and each line the stub prints is
 * collected in sent.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.TextBox;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

import cn.jalvotia.robber.Robber;

/**
 * The main screen of the MIDlet, run in MicroEmulator against the stand-in game server
 * (stubs/GameServerStub.java): keys go in through the MainCanvas, the chat log is read off the
 * chat view, and the lines the client sends are read off the stand-in's output.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MainScreenTest {
    /**
     * Found by binding port 0 and closing the socket, then given to the stub and to BotConfig; g_
     * starts a fresh stub on the same port.
     */
    static int port;
    static Process stub;
    /**
     * Filled by the reader thread of startStub and polled by the tests; lines the client sent
     * appear with a "< " prefix, which awaitSent adds.
     */
    static final Vector sent = new Vector();

    @BeforeClass
    public static void start() throws Exception {
        ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        port = free.getLocalPort();
        free.close();
        startStub();
        // Headless.main runs on its own thread so that start can go on to poll for the MIDlet
        // below.
        new Thread(new Runnable() {
            public void run() {
                org.microemu.app.Headless.main(new String[] {"--usesystemclassloader", "--rms", "memory", "--quiet",
                        "--propertiesjad", "robber.jad", Robber.class.getName()});
            }
        }).start();
        // Polls every 100 ms, with no limit of its own, until both the MIDlet instance and its
        // controller exist.
        while (Robber.getInstance() == null || Robber.getInstance().getController() == null) {
            Thread.sleep(100);
        }
        BotConfig.getInstance().setHost("127.0.0.1");
        BotConfig.getInstance().setPort(port);
    }

    static void startStub() throws Exception {
        stub = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/GameServerStub.java",
                String.valueOf(port)).redirectErrorStream(true).start();
        final BufferedReader out = new BufferedReader(new InputStreamReader(stub.getInputStream(), "UTF-8"));
        // Blocks until the stub's first output line and checks that it is the banner, so the
        // reader thread below sees only later lines.
        assertTrue(out.readLine().startsWith("game server stand-in"));
        new Thread(new Runnable() {
            public void run() {
                try {
                    // Copies each line until the stream ends; an exception, as when the process is
                    // destroyed, just ends the thread.
                    for (String line; (line = out.readLine()) != null; ) {
                        sent.addElement(line);
                    }
                } catch (Exception e) {
                }
            }
        }).start();
    }

    @AfterClass
    public static void stop() {
        stub.destroy();
    }

    /** A line from the server, in the stand-in's notation (\xNN for a raw byte). */
    static void serverSends(String line) throws Exception {
        // The process's output stream feeds the stub's standard input; each call writes one
        // newline-terminated UTF-8 line, so Chinese text goes through unchanged.
        OutputStream in = stub.getOutputStream();
        in.write((line + "\n").getBytes("UTF-8"));
        in.flush();
    }

    static void press(int key) {
        Toolkit.getInstance().getCanvas().keyPressed(key);
        Toolkit.getInstance().getCanvas().keyReleased(key);
    }

    /** The chat log's text, its wrapped rows joined. */
    static String chat() throws Exception {
        // Reads the private lines of the view and the cells of each ChatLine, so the view has to
        // be a ChatPanel.
        Field lines = ChatPanel.class.getDeclaredField("lines");
        lines.setAccessible(true);
        Field cells = ChatLine.class.getDeclaredField("cells");
        cells.setAccessible(true);
        StringBuffer text = new StringBuffer();
        Vector rows = (Vector) lines.get(Robber.getInstance().getView());
        for (int i = 0; i < rows.size(); i++) {
            Vector row = (Vector) cells.get(rows.elementAt(i));
            for (int j = 0; j < row.size(); j++) {
                // Cells are joined with no separator, so text wrapped over two rows still matches
                // one search string.
                text.append(row.elementAt(j));
            }
        }
        return text.toString();
    }

    interface Condition {
        boolean holds() throws Exception;
    }

    static void await(Condition condition) throws Exception {
        // Polls at most 100 times at 100 ms, about ten seconds, then asserts once more so a
        // condition that turns true at the last moment still passes.
        for (int i = 0; i < 100 && !condition.holds(); i++) {
            Thread.sleep(100);
        }
        assertTrue(condition.holds());
    }

    static void awaitSent(final String line) throws Exception {
        await(new Condition() {
            public boolean holds() {
                return sent.contains("< " + line);
            }
        });
    }

    static void awaitChat(final String text) throws Exception {
        await(new Condition() {
            public boolean holds() throws Exception {
                return chat().indexOf(text) != -1;
            }
        });
    }

    static String leftSoftKey() {
        try {
            // On failure this returns null, which no soft key name equals, so await simply polls
            // again.
            return Toolkit.getInstance().getCurrentScreen().getLeftCommand().getName();
        } catch (RuntimeException e) {
            return null; // read while the screen swaps its soft keys
        }
    }

    @Test(timeout = 60000)
    public void a_emptyAccountOpensSettings() throws Exception {
        // An empty username makes key 5 refuse to log in: a prompt appears in the chat, the
        // settings panel opens and loginState is -2.
        BotConfig.getInstance().setUsername("");
        press(Canvas.KEY_NUM5);
        awaitChat("请先配置好登录信息");
        await(new Condition() {
            public boolean holds() {
                return Toolkit.getInstance().getCurrentScreen() instanceof SettingsPanel;
            }
        });
        assertEquals(-2, Robber.loginState);
        Robber.getInstance().getController().refresh();
    }

    @Test(timeout = 60000)
    public void a_resumeKeepsTheMainScreen() throws Exception {
        MIDletAccess access = MIDletBridge.getMIDletAccess(Robber.getInstance());
        access.pauseApp();
        access.startApp();
        assertTrue(Display.getDisplay(Robber.getInstance()).getCurrent() == Toolkit.getInstance().getCanvas());
    }

    @Test(timeout = 60000)
    public void b_loginPicksTheConfiguredRole() throws Exception {
        // The charId of 2 shows up as the line sel 2 and as the role's name in the chat;
        // loginState 1 marks the login as done.
        BotConfig.getInstance().setUsername("user/pass");
        BotConfig.getInstance().setCharId(2);
        press(Canvas.KEY_NUM5);
        awaitSent("sel 2");
        awaitChat("选择第2个角色[Sidekick]");
        awaitChat("登录成功");
        assertEquals(1, Robber.loginState);
        await(new Condition() {
            public boolean holds() {
                return "新手村".equals(((TextWrapPanel) Robber.getInstance().getView()).hint);
            }
        });
    }

    @Test(timeout = 60000)
    public void c_serverLinesAreShown() throws Exception {
        serverSends("<imold\\x1d0\\x1dAlice\\x1dWorld)>Alice：hi there");
        awaitChat("Alice：hi there");
        serverSends("<pmg>你得到了5个银币");
        // The count in the system message is expected back in brackets: 5个 becomes [5]个.
        awaitChat("你得到了[5]个银币");
    }

    static Object viewField(String name) throws Exception {
        Field field = ChatPanel.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(Robber.getInstance().getView());
    }

    @Test(timeout = 60000)
    public void c_shortLogStaysAtItsNewestLinesWhenPagedOrDragged() throws Exception {
        // The menu is opened, 6 clears the log and 4 pages back; with a log this short, paging and
        // then a downward drag both leave scrollOffset at 0.
        press(Screen.leftSoftKey);
        press(Canvas.KEY_NUM6); // 清屏
        press(Canvas.KEY_NUM4); // a screen back
        Thread.sleep(500);
        assertEquals(0, viewField("scrollOffset"));
        Toolkit.getInstance().getCanvas().pointerPressed(80, 40); // dragged down
        Toolkit.getInstance().getCanvas().pointerDragged(80, 80);
        Toolkit.getInstance().getCanvas().pointerReleased(80, 80);
        Thread.sleep(500);
        assertEquals(0, viewField("scrollOffset"));
    }

    @Test(timeout = 60000)
    public void d_quickCommandFromTheMenu() throws Exception {
        // The left soft key reads 确定 while the menu is open and 菜单 once it has closed, which is
        // how these tests tell the menu's state.
        press(Screen.leftSoftKey);
        await(new Condition() {
            public boolean holds() {
                return "确定".equals(leftSoftKey());
            }
        });
        press(Canvas.KEY_NUM4); // 指令
        press(Canvas.KEY_NUM4); // m5 2
        awaitSent("m5 2");
        await(new Condition() {
            public boolean holds() {
                return "菜单".equals(leftSoftKey());
            }
        });
    }

    static void tap(int x, int y) throws Exception {
        Toolkit.getInstance().getCanvas().pointerPressed(x, y);
        Toolkit.getInstance().getCanvas().pointerReleased(x, y);
        Thread.sleep(500);
    }

    @Test(timeout = 60000)
    public void d_tapPicksTheDrawnMenuRow() throws Exception {
        ChatPanel view = (ChatPanel) Robber.getInstance().getView();
        // Row height is the font height plus 5. The tap lands in the middle of the fourth of seven
        // rows standing on the bottom edge: with a font height of 15 and a bottom of 300, row is
        // 20 and y is 300 - 140 + 60 + 10 = 230.
        int row = view.font.getHeight() + 5;
        int bottom = view.getBoundsHeight();
        press(Screen.leftSoftKey);
        Thread.sleep(500);
        // the main menu's seven rows and the eight commands stand on the view's bottom edge
        tap(5, bottom - 7 * row + 3 * row + row / 2); // 4. 指令
        // The submenu starts right of the main menu, so x is its width plus 12; y is the middle of
        // the sixth of eight rows, worked out as above.
        Field width = ChatPanel.class.getDeclaredField("subMenuWidth");
        width.setAccessible(true);
        tap(width.getInt(view) + 12, bottom - 8 * row + 5 * row + row / 2); // 6. m5 s 1 4
        awaitSent("m5 s");
        // The command goes out as two lines, and the one right after m5 s must be 1 4.
        assertEquals("< 1 4", sent.elementAt(sent.indexOf("< m5 s") + 1));
        await(new Condition() {
            public boolean holds() {
                return "菜单".equals(leftSoftKey());
            }
        });
    }

    @Test(timeout = 60000)
    public void d_teamChatSendsItsChannel() throws Exception {
        assertEquals("菜单", leftSoftKey());
        press(Screen.leftSoftKey);
        await(new Condition() {
            public boolean holds() {
                return "确定".equals(leftSoftKey());
            }
        });
        press(Canvas.KEY_NUM2); // 聊天
        press(Canvas.KEY_NUM3); // 队伍聊天
        final Display display = Display.getDisplay(Robber.getInstance());
        await(new Condition() {
            public boolean holds() {
                return display.getCurrent() instanceof TextBox;
            }
        });
        // Typing into the lcdui TextBox and finishing input hands the text back, and it is
        // expected to go out behind the prefix 7 62.
        TextBox box = (TextBox) display.getCurrent();
        box.setString("hello");
        Toolkit.getInstance().getCanvas().finishTextInput();
        awaitSent("7 62hello");
    }

    static void awaitSoftKey(final String name) throws Exception {
        await(new Condition() {
            public boolean holds() {
                return name.equals(leftSoftKey());
            }
        });
    }

    @Test(timeout = 60000)
    public void e_tapOverAHiddenChoiceListLeavesTheMenuOpen() throws Exception {
        ChatPanel view = (ChatPanel) Robber.getInstance().getView();
        int row = view.font.getHeight() + 5;
        press(Screen.leftSoftKey);
        awaitSoftKey("确定");
        serverSends("<menu>队伍指令:|[j]加入|[l]离开队伍|[d]解散队伍|[01]队员：Alice");
        // choices becomes non-null once the view has taken in the server's menu line.
        await(new Condition() {
            public boolean holds() throws Exception {
                return viewField("choices") != null;
            }
        });
        press(Canvas.KEY_NUM6); // 清屏 closes the menu, and the list is drawn
        awaitSoftKey("菜单");
        Thread.sleep(500);
        press(Screen.leftSoftKey); // the menu opens over the list, which is no longer drawn
        awaitSoftKey("确定");
        // beside the menu, on the row where 2. 离开队伍 was drawn
        tap((Integer) viewField("hitRight") - 5, (Integer) viewField("hitTop") - 30 + row + row / 2);
        assertEquals("确定", leftSoftKey());
        press(Screen.rightSoftKey); // 返回
        awaitSoftKey("菜单");
        // Key 1 then sends j, the id that [j]加入 carries in the menu line, so the list still
        // answers keys once the menu closes.
        press(Canvas.KEY_NUM1); // 加入队伍
        awaitSent("j");
    }

    @Test(timeout = 60000)
    public void e_teamMenuButtonsSendTheirCommands() throws Exception {
        // A server menu line alone opens the list, and key 4 picks its fourth entry, [01]队员：Alice;
        // the client then sends 01 followed by 1.
        serverSends("<menu>队伍指令:|[j]加入|[l]离开队伍|[d]解散队伍|[01]队员：Alice");
        await(new Condition() {
            public boolean holds() {
                return "确定".equals(leftSoftKey());
            }
        });
        press(Canvas.KEY_NUM4); // 开除[Alice]
        awaitSent("01");
        awaitSent("1");
        await(new Condition() {
            public boolean holds() {
                return "菜单".equals(leftSoftKey());
            }
        });
    }

    @Test(timeout = 60000)
    public void f_doorMenuTeleports() throws Exception {
        // door table 5001, 12002, then a title in the same frame
        serverSends("\\x00\\x00\\x7Fd\\x00\\x1A\\x00\\x00\\x00\\x00\\x00\\x00\\x00\\x00\\x00\\x00\\x00\\x00\\x00"
                + "\\x00\\x00\\x02\\x00\\x12\\x00\\x00\\x00\\x89\\x13\\x00\\x00\\xE2\\x2E<title>Town");
        await(new Condition() {
            public boolean holds() {
                return Robber.doorCodes != null;
            }
        });
        press(Screen.leftSoftKey);
        press(Canvas.KEY_NUM5); // 传送
        await(new Condition() {
            public boolean holds() {
                return "确定".equals(leftSoftKey());
            }
        });
        press(Canvas.KEY_NUM2);
        awaitSent("t l 12002");
    }

    @Test(timeout = 60000)
    public void g_droppedConnectionLogsInAgain() throws Exception {
        // Reconnection is switched on with a 5 second delay before the stub is killed; waitFor
        // makes sure it has exited before a new one takes the same port, and sent is cleared so
        // only the new session's lines count.
        BotConfig.getInstance().setAutoReconnect(true);
        BotConfig.setReconnectDelay(5);
        stub.destroy();
        stub.waitFor();
        sent.removeAllElements();
        startStub();
        awaitChat("[4]秒后重连");
        awaitSent("sel 2");
        await(new Condition() {
            public boolean holds() {
                return Robber.loginState == 1;
            }
        });
        BotConfig.getInstance().setAutoReconnect(false);
    }

    @Test(timeout = 60000)
    public void h_exitAndLogoutAsk() throws Exception {
        // Key 9 asks before exiting and key 1 cancels back to the main screen; key 5, while logged
        // in, asks before logging out.
        press(Canvas.KEY_NUM9);
        await(new Condition() {
            public boolean holds() {
                return "确定退出吗？".equals(((ChatPanel) Robber.getInstance().getView()).title);
            }
        });
        press(Canvas.KEY_NUM1); // 取消
        await(new Condition() {
            public boolean holds() {
                return "菜单".equals(leftSoftKey());
            }
        });
        press(Canvas.KEY_NUM5);
        await(new Condition() {
            public boolean holds() {
                return "确定".equals(leftSoftKey());
            }
        });
        // Auto-reconnect is on during the logout to show that a chosen logout does not start the
        // countdown: 2.5 seconds later nothing after the last 注销成功 mentions 秒后重连.
        BotConfig.getInstance().setAutoReconnect(true);
        press(Canvas.KEY_NUM2); // 确定
        awaitSent("quit");
        awaitChat("注销成功");
        Thread.sleep(2500);
        String after = chat().substring(chat().lastIndexOf("注销成功"));
        BotConfig.getInstance().setAutoReconnect(false);
        assertEquals(-1, after.indexOf("秒后重连"));
        assertEquals(-2, Robber.loginState);
    }

    @Test(timeout = 60000)
    public void i_headerSplitOverTwoReads() throws Exception {
        // A plain socket on a free port takes the stub's place, so the test controls how the
        // server's bytes are split.
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        BotConfig.getInstance().setUsername("user/pass");
        BotConfig.getInstance().setPort(server.getLocalPort());
        press(Canvas.KEY_NUM5);
        // accept blocks until key 5 has made the client connect.
        Socket socket = server.accept();
        socket.getInputStream().read(); // the login packet: the client reads by now
        byte[] frame = WireProtocolTest.frame("<msg>split header\n".getBytes("UTF-8"));
        // The frame's first byte is sent alone and the rest 300 ms later, so the client has to
        // join a header that arrives over two reads.
        socket.getOutputStream().write(frame, 0, 1);
        Thread.sleep(300);
        socket.getOutputStream().write(frame, 1, frame.length - 1);
        awaitChat("split header");
        // Closing the socket drops the connection, which must end with loginState -2; the port is
        // then set back to the stub's.
        socket.close();
        server.close();
        await(new Condition() {
            public boolean holds() {
                return Robber.loginState == -2;
            }
        });
        BotConfig.getInstance().setPort(port);
    }
}
