package unnamed;

import java.io.IOException;

import javax.microedition.io.Connection;
import javax.microedition.io.Connector;

/**
 * One connection attempt of a ConnectionOpener. The first attempt that opens its connection hands
 * it to the opener; an attempt cancelled by cancel(), or one that opens after another attempt
 * has connected, closes its own connection.
 */
class WorkerThread extends Thread {
    private final ConnectionOpener opener;
    private final int attempt;
    private boolean cancelled = false;

    WorkerThread(ConnectionOpener opener, int attempt) {
        this.opener = opener;
        this.attempt = attempt;
    }

    /**
     * Called when this attempt has timed out, just before the next attempt starts.
     */
    void cancel() {
        cancelled = true;
    }

    public void run() {
        try {
            Connection conn = Connector.open(ConnectionOpener.getUrl(opener), Connector.READ_WRITE, true);
            // The check and the hand-over share the opener's lock, so of attempts that open at
            // about the same time only one becomes the connection.
            synchronized (ConnectionOpener.getLock(opener)) {
                if (!cancelled && !ConnectionOpener.isConnected(opener)) {
                    ConnectionOpener.setConnected(opener, true);
                    ConnectionOpener.setConnection(opener, conn);
                    return;
                }
            }
            // A cancelled attempt, or one that lost, closes its connection here, outside the lock.
            conn.close();
        } catch (IOException e) {
            // A failed open is only logged.
            System.err.println("attempt " + attempt + ": " + e.getMessage());
        }
    }
}
