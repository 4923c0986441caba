package unnamed;

import java.io.IOException;

import javax.microedition.io.Connection;
import javax.microedition.io.Connector;

/**
 * One connection attempt of a ConnectionOpener. The first attempt that opens its connection hands
 * it to the opener; an attempt cancelled by reconnect(), or one that opens after another attempt
 * has connected, closes its own connection.
 */
class WorkerThread extends Thread {
    private final ConnectionOpener owner;
    private final int attempt;
    private boolean cancelled = false;

    WorkerThread(ConnectionOpener owner, int attempt) {
        this.owner = owner;
        this.attempt = attempt;
    }

    /**
     * Called when this attempt has timed out, just before the next attempt starts.
     */
    void reconnect() {
        cancelled = true;
    }

    public void run() {
        try {
            Connection conn = Connector.open(ConnectionOpener.getUrl(owner), Connector.READ_WRITE, true);
            synchronized (ConnectionOpener.getLock(owner)) {
                if (!cancelled && !ConnectionOpener.isStopped(owner)) {
                    ConnectionOpener.setConnected(owner, true);
                    ConnectionOpener.setConnection(owner, conn);
                    return;
                }
            }
            conn.close();
        } catch (IOException e) {
            System.err.println("attempt " + attempt + ": " + e.getMessage());
        }
    }
}
