package unnamed;

import javax.microedition.io.Connection;

/**
 * A connection to the game server: the socket client, or the HTTP client in mode 2.
 */
public interface GameConnection {
	void sendCommand(String text);

	void sendCode(int door);

	void warpTo(String map, int id);

	void sendCommand(int npcId, String command);

	void writeBytes(byte[] bytes);

	void markClosed();

	Connection openConnection();
}
