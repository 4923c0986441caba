package unnamed;

import cn.jalvotia.robber.Robber;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

import javax.microedition.io.Connection;
import javax.microedition.io.HttpConnection;

/**
 * The connection of mode 2 (代理): HttpPollLoop posts the queued lines to
 * http://host:port/ of the settings and hands the framed replies to the listeners. The token on
 * the first line of every request tells the server which session it belongs to.
 */
class HttpEngine extends MessageSender implements Runnable {

    int responseCode = 0;
    String errorInfo = null;
    String token = null;
    HttpConnection connection = null;
    OutputStream outputStream = null;
    InputStream inputStream = null;
    long lastTime = 0;
    Vector messages = new Vector();
    int requestCount = 0;
    // replies carry their length unmasked
    int lengthMask = 0;
    int totalLength = 0;
    int readPos = 0;
    byte[] payload = null;
    byte[] buffer = null;

    HttpEngine(Vector listeners) {
        super(listeners);
        // The session token is the creation time in milliseconds.
        token = String.valueOf(System.currentTimeMillis());
        // The connect packet is queued before polling starts, so it goes out with the first
        // request.
        writeBytes(BotConfig.getInstance().buildConnectPacket());
        runAsync(this);
    }

    public void run() {
        new HttpPollLoop(this).run();
        // logout runs after the poll loop returns.
        logout();
    }

    String getServerUrl() {
        BotConfig config = BotConfig.getInstance();
        return "http://" + config.getHost() + ":" + config.getPort() + "/";
    }

    void setRequestHeaders(HttpConnection conn) throws IOException {
        conn.setRequestMethod(HttpConnection.POST);
        conn.setRequestProperty("Content-Type", "application/octet-stream");
    }

    /**
     * Reads the reply body into buffer; a body cut short is dropped.
     */
    void readFrom(InputStream in) throws IOException {
        // Counts every reply read, whether complete or not.
        requestCount++;
        // A read may return fewer bytes than asked for, so this loops until totalLength is
        // reached. A null buffer also stops later calls at once.
        while (buffer != null && readPos < totalLength) {
            int count = in.read(buffer, readPos, totalLength - readPos);
            if (count == -1) {
                buffer = null;
                break;
            }
            readPos += count;
        }
    }

    /**
     * Queues the bytes line by line; each line goes out with the next request.
     */
    public void writeBytes(byte[] data) {
        if (data == null) return;
        int start = 0;
        // i runs one past the end so that the last line is queued even without a trailing newline.
        // Example: "a\n\nb" queues "a" and "b", and the empty line between them is skipped.
        for (int i = 0; i <= data.length; i++) {
            if (i == data.length || data[i] == '\n') {
                if (i > start) {
                    messages.addElement(GameUtil.decodeUtf8(subArray(data, start, i)));
                }
                start = i + 1;
            }
        }
    }

    private static byte[] subArray(byte[] data, int start, int end) {
        byte[] part = new byte[end - start];
        System.arraycopy(data, start, part, 0, part.length);
        return part;
    }

    protected boolean isAuthenticated() {
        // Only login state 1 counts as authenticated.
        return Robber.loginState == 1;
    }

    public Connection getConnection() {
        return connection;
    }
}
