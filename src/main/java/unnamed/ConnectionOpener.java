/*
 * Opens a connection synchronously by handing itself to a WatchdogLoop on a new thread and
 * blocking until that thread ends, then returning whatever Connection was stored by then. Each
 * attempt runs on a WorkerThread that gets the current attempt number. The helper classes read and
 * write the shared url, connection, connected flag, lock object and last attempt time through the
 * package-level static accessors.
 */
package unnamed;

import cn.jalvotia.robber.Robber;

import javax.microedition.io.Connection;

public class ConnectionOpener
{

    public static Connection open(String url)
    {
        return (new ConnectionOpener(url)).connect();
    }

    private ConnectionOpener(String address)
    {
        url = null;
        connection = null;
        worker = null;
        // Stays -1 until startAttempt records the start time of the first attempt.
        lastAttemptTime = -1L;
        connected = false;
        lock = new Object();
        attempts = 0;
        url = address;
    }

    private Connection connect()
    {
        Thread thread = new Thread(new WatchdogLoop(this));
        thread.start();
        // If the join is interrupted, the trace is printed and the method returns at once with the
        // connection as it stands, which may still be null.
        try
        {
            thread.join();
        }
        catch(InterruptedException interruptedexception)
        {
            interruptedexception.printStackTrace();
        }
        return connection;
    }

    private void startAttempt()
    {
        // The counter rises before the worker is built, so the first attempt is numbered 1 and the
        // notice shows that same number.
        attempts++;
        worker = new WorkerThread(this, attempts);
        lastAttemptTime = System.currentTimeMillis();
        Robber.getInstance().showNotice("\u7B2C" + attempts + "\u6B21\u8FDE\u63A5");
        worker.start();
    }

    // Accessors for the helper classes that drive the connection attempts
    static boolean isConnected(ConnectionOpener opener)
    {
        return opener.connected;
    }

    static Object getLock(ConnectionOpener opener)
    {
        return opener.lock;
    }

    static long getLastAttemptTime(ConnectionOpener opener)
    {
        return opener.lastAttemptTime;
    }

    static void triggerReconnect(ConnectionOpener opener)
    {
        opener.startAttempt();
    }

    static WorkerThread getWorker(ConnectionOpener opener)
    {
        return opener.worker;
    }

    static String getUrl(ConnectionOpener opener)
    {
        return opener.url;
    }

    /**
     * Returns the value just stored, so a caller can assign and test in one expression.
     */
    static boolean setConnected(ConnectionOpener opener, boolean connected)
    {
        opener.connected = connected;
        return connected;
    }

    static Connection setConnection(ConnectionOpener opener, Connection conn)
    {
        opener.connection = conn;
        return conn;
    }

    private String url;
    private Connection connection;
    private WorkerThread worker;
    private long lastAttemptTime;
    private boolean connected;
    private Object lock;
    private int attempts;
}
