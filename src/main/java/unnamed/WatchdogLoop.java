/*
 * Loops until the opener reports connected, checking again under the opener's lock before it acts,
 * so a connect made between the two checks is not followed by a reconnect.
 */
package unnamed;

/**
 * Checks once a second whether the connection has been quiet longer than getConnectTimeout() seconds,
 * and reconnects if so.
 */
class WatchdogLoop implements Runnable {

	private final ConnectionOpener opener;

	WatchdogLoop(ConnectionOpener connectionOpener) {
		opener = connectionOpener;
	}

	public void run() {
		do {
			if (ConnectionOpener.isConnected(opener)) {
				break;
			}
			synchronized (ConnectionOpener.getLock(opener)) {
				if (ConnectionOpener.isConnected(opener)) {
					break;
				}
				// A last attempt time of -1 triggers a reconnect at once and goes back to the loop
				// test without the one-second sleep.
				if (ConnectionOpener.getLastAttemptTime(opener) == -1L) {
					ConnectionOpener.triggerReconnect(opener);
					continue;
				}
				// With a timeout of 30, an attempt older than 30000 ms cancels the worker and
				// triggers a new reconnect.
				if (System.currentTimeMillis() - ConnectionOpener.getLastAttemptTime(opener) >= BotConfig.getInstance().getConnectTimeout() * 1000) {
					ConnectionOpener.getWorker(opener).cancel();
					ConnectionOpener.triggerReconnect(opener);
				}
			}
			try {
				Thread.sleep(1000L);
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		} while (true);
	}
}
