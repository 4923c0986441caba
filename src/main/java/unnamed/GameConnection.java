package unnamed;

import javax.microedition.io.Connection;

/**
 * A connection to the game server: the socket client, or the HTTP client in mode 2.
 */
public interface GameConnection {
	void sendCommand(String text);

	void sendTeleport(int door);

	void sendMapMove(String map, int id);

	void sendNpcCommand(int npcId, String command);

	void writeBytes(byte[] bytes);

	void markClosed();

	Connection getConnection();
}
