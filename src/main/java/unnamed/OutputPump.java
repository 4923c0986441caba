package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;

/**
 * Writes the client's queued byte arrays to the socket in order, as they are, until the client is
 * closed or a write fails.
 */
class OutputPump implements Runnable {
    private final SocketClient owner;

    OutputPump(SocketClient owner) {
        this.owner = owner;
    }

    public void run() {
        Vector queue = SocketClient.getQueue(owner);
        try {
            // Polls every 50 ms while empty. The closed state is checked only between writes.
            while (!SocketClient.isClosed(owner)) {
                if (queue.isEmpty()) {
                    Thread.sleep(50);
                    continue;
                }
                // The head is removed before writing, so a failed write loses that array and ends
                // the pump.
                byte[] bytes = (byte[]) queue.elementAt(0);
                queue.removeElementAt(0);
                // Fetched again for every write.
                OutputStream output = SocketClient.getOutput(owner);
                output.write(bytes);
                output.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
