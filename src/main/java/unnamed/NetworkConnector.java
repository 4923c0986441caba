/*
 * Connects a SocketClient to the configured socket URL, then stores the connection and both of its
 * streams on the client. It then starts the client's threads and finally sends the connect packet.
 * An I/O failure prints the trace, shows a notice and sets loginState to -2, then asks for a
 * reconnect when the client allows one.
 */
package unnamed;

import cn.jalvotia.robber.Robber;

import java.io.IOException;

import javax.microedition.io.SocketConnection;

class NetworkConnector implements Runnable {

  private final SocketClient owner;

  NetworkConnector(SocketClient owner) {
    this.owner = owner;
  }

  public void run() {
    try {
      BotConfig config = BotConfig.getInstance();

      SocketClient.setConnection(owner,(SocketConnection) ConnectionOpener.open(config.getSocketUrl()));

      // A null connection ends the attempt quietly, with none of the failure handling below.
      if(SocketClient.getConnection(owner) == null) {
        return;
      }

      SocketClient.setInputStream(owner,SocketClient.getConnection(owner).openInputStream());
      SocketClient.setOutputStream(owner,SocketClient.getConnection(owner).openOutputStream());

      SocketClient.launchThreads(owner);
      owner.writeBytes(config.buildConnectPacket());
    } catch (IOException e) {
      e.printStackTrace();
      Robber.getInstance().showNotice(new StringBuffer().append("联网失败[").append(e.getMessage()).append("]").toString());
      Robber.loginState =-2;
      if(SocketClient.shouldReconnect(owner)) {
        Robber.getInstance().tryReconnect();
      }
    }
  }

}
