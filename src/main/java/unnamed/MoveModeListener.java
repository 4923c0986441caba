/*
 * Sets the route task's move mode to "fly" when the value is 1, and to "go" otherwise.
 */
package unnamed;

class MoveModeListener implements IndexListener {

	private final RouteTask target;

	MoveModeListener(RouteTask target) {
		this.target = target;
	}

	@Override
	public void onIndexChanged(int index, int value) {
		if (value == 1) {
			target.mode = "fly";
		} else {
			target.mode = "go";
		}
	}

}
