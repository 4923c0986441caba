package unnamed;

import cn.jalvotia.robber.Robber;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

import javax.microedition.io.Connection;

public abstract class MessageSender extends ListenerAdapter implements SessionListener {

    protected boolean closed = false;
    private ChatRouter parser = null;
    protected boolean notifyOnExit = true;

    protected MessageSender(Vector monsters) {
        parser = new ChatRouter(monsters);
        setListener(this);
    }

    public static SessionListener createSender(Vector monsters) {
        BotConfig config = BotConfig.getInstance();
        SessionListener sender = null;
        if (config.getMode() == 2) {
            sender = new AlternateClient(monsters);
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

    public void sendLine(String text) {
        if (text != null) {
            try {
                byte[] bytes = (text.trim() + '\n').getBytes("UTF-8");
                writeBytes(bytes);
            } catch (UnsupportedEncodingException e) {
                Robber.getInstance().getView().showMessage("不支持的编码转换[" + e.getMessage() + "]");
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

    public void onError(String error) {
        super.onError(error);
        if (isAuthenticated()) {
            sendLine("ok");
        }
    }

    public void onInfo(String info) {
        super.onInfo(info);
        notifyOnExit = false;
    }

    protected abstract boolean isAuthenticated();

    protected void logout() {
        if (Robber.loginState == -1) {
            Robber.getInstance().showNotice("注销成功");
        }
        if (Robber.loginState == 1 || Robber.loginState == -1) {
            Robber.getInstance().getController().onStop();
        }
        Robber.loginState = -2;
        TaskController.getInstance().suspendTask();
        if (notifyOnExit) {
            Robber.getInstance().tryReconnect();
        }
    }

    public void sendTeleport(int mapId) {
        sendLine("t l " + mapId);
    }

    public void sendMapMove(String name, int direction) {
        sendLine("map move " + name + " " + direction);
    }

    public void sendNpcCommand(int npcId, String suffix) {
        sendLine("npc " + npcId + " " + suffix);
    }

    public abstract Connection openConnection();
}
