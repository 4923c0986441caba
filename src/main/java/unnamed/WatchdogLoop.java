package unnamed;

/**
 * Checks once a second whether the connection has been quiet longer than getMaxCount() seconds,
 * and reconnects if so.
 */
class WatchdogLoop implements Runnable {

	private final ConnectionOpener owner;

	WatchdogLoop(ConnectionOpener connectionopener) {
		owner = connectionopener;
	}

	public void run() {
		do {
			if (ConnectionOpener.isStopped(owner)) {
				break;
			}
			synchronized (ConnectionOpener.getLock(owner)) {
				// Rechecked under the lock so a stop that arrives while waiting for the lock ends
				// the loop before any reconnect.
				if (ConnectionOpener.isStopped(owner)) {
					break;
				}
				// -1 means no time has been recorded yet. continue jumps to the loop test and
				// skips the sleep, so the check repeats at once.
				if (ConnectionOpener.getLastTime(owner) == -1L) {
					ConnectionOpener.resetLastTime(owner);
					continue;
				}
				// For example, a max count of 30 reconnects after 30000 ms without a refreshed
				// time. The time is reset afterwards so the next reconnect waits a full period.
				if (System.currentTimeMillis() - ConnectionOpener.getLastTime(owner) >= BotConfig.getInstance().getMaxCount() * 1000) {
					ConnectionOpener.getReconnector(owner).reconnect();
					ConnectionOpener.resetLastTime(owner);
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
