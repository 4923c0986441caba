package unnamed;

import cn.jalvotia.robber.Robber;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

import javax.microedition.io.Connection;
import javax.microedition.io.SocketConnection;

/**
 * Callers only queue outgoing bytes. The connector, reader and output threads do the socket work,
 * and connection and streams stay null until the connector sets them.
 */
public class SocketClient extends ListenerAdapter implements GameConnection, BotListener {
	private ChatRouter router = null;
	private InputStream input = null;
	private OutputStream output = null;
    private SocketConnection connection = null;
	private Vector queue = new Vector();
	private boolean closed = false;
	private byte[] buffer = null;
	private byte[] header = null;
	private int position = 0;
	private boolean open = true;

	public SocketClient(Vector listeners) {
		router = new ChatRouter(listeners);
		// Registers itself so its own overrides, such as the announcement reply, run alongside the
		// other listeners.
		addListener(this);
		new Thread(new NetworkConnector(this)).start();
	}

	public void writeBytes(byte[] bytes) {
		if (bytes == null) return;
		// Only queued; nothing is written until the output thread takes it. Null is ignored.
		queue.addElement(bytes);
	}

	public void sendCommand(String text) {
		if (text == null) return;
		try {
			// Trimmed and given one trailing newline, so "\n5" is sent as "5\n".
			writeBytes((text.trim() + '\n').getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			Robber.getInstance().showNotice("不支持的编码转换[" + e.getMessage() + "]");
		}
	}

	public void markClosed() {
		// Only sets the flag; the socket stays open until close().
		closed = true;
	}

	/**
	 * Stops both threads and closes the socket.
	 */
	void close() {
		markClosed();
		try {
			if (connection != null) connection.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void startThreads() {
		// Reset before both threads start, so a close from an earlier session does not carry over.
		closed = false;
		new Thread(new PacketReaderTask(this)).start();
		new Thread(new OutputPump(this)).start();
	}

	public void addListener(BotListener listener) {
		router.addListener(listener);
	}

	public Connection getConnection() {
		return connection;
	}

	public void onAnnouncement(String text) {
		super.onAnnouncement(text);
		// Every announcement is answered with "ok".
		sendCommand("ok");
	}

	public void onRedirect(String text) {
		super.onRedirect(text);
		// After a redirect, shouldReconnect returns false.
		open = false;
	}

	public void sendTeleport(int door) {
		sendCommand("t l " + door);
	}

	public void sendMapMove(String map, int id) {
		sendCommand("map move " + map + " " + id);
	}

	public void sendNpcCommand(int npcId, String command) {
		sendCommand("npc " + npcId + " " + command);
	}

	// accessors used by the connection worker threads
	static SocketConnection setConnection(SocketClient client, SocketConnection connection) {
		client.connection = connection;
		return connection;
	}

	static SocketConnection getConnection(SocketClient client) {
		return client.connection;
	}

	static InputStream setInputStream(SocketClient client, InputStream input) {
		client.input = input;
		return input;
	}

	static OutputStream setOutputStream(SocketClient client, OutputStream output) {
		client.output = output;
		return output;
	}

	static void launchThreads(SocketClient client) {
		client.startThreads();
	}

	static boolean shouldReconnect(SocketClient client) {
		return client.open;
	}

	static boolean isClosed(SocketClient client) {
		return client.closed;
	}

	static byte[] getBuffer(SocketClient client) {
		return client.buffer;
	}

	static byte[] setHeaderBuffer(SocketClient client, byte[] header) {
		client.header = header;
		return header;
	}

	static byte[] getHeader(SocketClient client) {
		return client.header;
	}

	static InputStream getInputStream(SocketClient client) {
		return client.input;
	}

	static byte[] setBuffer(SocketClient client, byte[] buffer) {
		client.buffer = buffer;
		return buffer;
	}

	static int setPosition(SocketClient client, int position) {
		client.position = position;
		return position;
	}

	static int getPosition(SocketClient client) {
		return client.position;
	}

	static int addPosition(SocketClient client, int count) {
		// Returns the new position after adding count.
		return client.position += count;
	}

	static ChatRouter getRouter(SocketClient client) {
		return client.router;
	}

	static Vector getQueue(SocketClient client) {
		return client.queue;
	}

	static OutputStream getOutput(SocketClient client) {
		return client.output;
	}
}
