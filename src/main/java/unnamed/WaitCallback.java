package unnamed;

class WaitCallback implements Action {

	private final OceanTask target;

	/**
	 * Holds the task whose runTask is called when the wait fires.
	 */
	WaitCallback(OceanTask refreshaction) {
		target = refreshaction;
	}

	@Override
	public void run() {
		target.handleNpc();
	}
}
