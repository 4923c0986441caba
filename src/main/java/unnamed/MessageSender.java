/*
 * Base for game connections. Outgoing text commands are trimmed, newline-terminated and UTF-8
 * encoded before going to the subclass's writeBytes, while incoming bytes passed to handleData are
 * parsed into the shared ChatRouter. The instance registers itself as a router listener, so
 * announcements and redirects reach the overrides here. logout decides from Robber.loginState and
 * notifyOnExit whether to reconnect.
 */
package unnamed;

import cn.jalvotia.robber.Robber;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

import javax.microedition.io.Connection;

public abstract class MessageSender extends ListenerAdapter implements GameConnection {

    protected boolean closed = false;
    private ChatRouter parser = null;
    protected boolean notifyOnExit = true;

    /**
     * The router must exist before addListener, which forwards to it.
     */
    protected MessageSender(Vector monsters) {
        parser = new ChatRouter(monsters);
        addListener(this);
    }

    public static GameConnection createSender(Vector monsters) {
        BotConfig config = BotConfig.getInstance();
        GameConnection sender = null;
        // Mode 2 selects the HTTP engine; every other mode uses a socket.
        if (config.getMode() == 2) {
            sender = new HttpEngine(monsters);
        } else {
            sender = new SocketClient(monsters);
        }
        return sender;
    }

    public void addListener(BotListener listener) {
        if (listener != null) {
            parser.addListener(listener);
        }
    }

    public void sendCommand(String text) {
        if (text != null) {
            try {
                // For example, " look " is sent as the bytes of "look\n".
                byte[] bytes = (text.trim() + '\n').getBytes("UTF-8");
                writeBytes(bytes);
            } catch (UnsupportedEncodingException e) {
                Robber.getInstance().getView().append("不支持的编码转换[" + e.getMessage() + "]");
            }
        }
    }

    public abstract void writeBytes(byte[] data);

    public void markClosed() {
        closed = true;
    }

    protected void handleData(byte[] data) {
        GameUtil.parseMessageStream(data, parser);
    }

    protected void runAsync(Runnable runnable) {
        new Thread(runnable).start();
    }

    public void onAnnouncement(String error) {
        super.onAnnouncement(error);
        // Once authenticated, each announcement is acknowledged with "ok".
        if (isAuthenticated()) {
            sendCommand("ok");
        }
    }

    public void onRedirect(String info) {
        super.onRedirect(info);
        // After a redirect, a later logout does not try to reconnect.
        notifyOnExit = false;
    }

    protected abstract boolean isAuthenticated();

    protected void logout() {
        // A logout the user asked for ends here: it is not followed by a reconnect.
        boolean loggedOut = Robber.loginState == -1;
        if (loggedOut) {
            Robber.getInstance().showNotice("注销成功");
        }
        // Controller state is cleared only from states 1 and -1; the state then becomes -2 in
        // every case.
        if (Robber.loginState == 1 || Robber.loginState == -1) {
            Robber.getInstance().getController().clearState();
        }
        Robber.loginState = -2;
        TaskController.getInstance().suspendTask();
        if (!loggedOut && notifyOnExit) {
            Robber.getInstance().tryReconnect();
        }
    }

    public void sendTeleport(int door) {
        // sendTeleport(12) sends "t l 12".
        sendCommand("t l " + door);
    }

    public void sendMapMove(String map, int id) {
        sendCommand("map move " + map + " " + id);
    }

    public void sendNpcCommand(int npcId, String command) {
        sendCommand("npc " + npcId + " " + command);
    }

    public abstract Connection getConnection();
}
