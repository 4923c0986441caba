/*
 * Checks that connection mode 2 logs in by HTTP polling: against a GameServerStub on a free port,
 * a client built from its own BotConfig must be an HttpEngine, answer the role list with sel 1,
 * and report the role list, the login and the map title in that order.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Vector;

import org.junit.Test;

/**
 * Connection mode 2 (代理): the HTTP client polls the stand-in game server (stubs/GameServerStub.java)
 * and logs in: role list, "sel 1", login success, location title.
 */
public class ProxyModeTest {

    @Test(timeout = 30000)
    public void httpPollingLogsIn() throws Exception {
        ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        int port = free.getLocalPort();
        free.close();
        Process stub = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/GameServerStub.java",
                String.valueOf(port)).redirectErrorStream(true).start();
        GameConnection connection = null;
        try {
            InputStream banner = stub.getInputStream();
            // Reads raw bytes until the end of the stub's banner line.
            while (banner.read() != '\n') {
            }
            BotConfig config = new BotConfig();
            config.setUsername("user/pass");
            config.setHost("127.0.0.1");
            config.setPort(port);
            config.setMode(2);
            final Vector events = new Vector();
            final GameConnection[] client = new GameConnection[1];
            Vector listeners = new Vector();
            listeners.addElement(new ListenerAdapter() {
                public void onRoleList(String[] roles) {
                    events.addElement("roles " + roles.length);
                    // The listener may fire on another thread before createSender has returned;
                    // locking client makes it wait until client[0] is assigned below.
                    synchronized (client) {
                        client[0].sendCommand("sel 1");
                    }
                }
                public void onLoginSuccess() { events.addElement("login"); }
                public void onMapTitle(String title) { events.addElement("title " + title); }
            });
            synchronized (client) {
                client[0] = connection = MessageSender.createSender(listeners);
            }
            assertTrue(connection instanceof HttpEngine);
            // Polls the Vector of events until three have arrived; the test timeout bounds the
            // wait.
            while (events.size() < 3) {
                Thread.sleep(100);
            }
            assertEquals("[roles 2, login, title 新手村]", events.toString());
        } finally {
            if (connection != null) {
                // The connection is marked closed and given half a second before the stub is
                // destroyed, even when an assertion failed.
                connection.markClosed();
                Thread.sleep(500);
            }
            stub.destroy();
        }
    }
}
