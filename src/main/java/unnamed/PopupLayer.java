/*
 * Shows or hides one widget on its owner screen by attaching or detaching this layer.
 */
package unnamed;

class PopupLayer {
	private Widget window;
	private boolean enabled = false;
	private Screen owner;

	public PopupLayer(Screen owner, Widget window) {
		this.owner = owner;
		this.window = window;
		window.setParent(owner);
	}

	public void setEnabled(boolean enable) {
		// Passing the current value returns early, so attach or detach never runs twice in a row.
		if (this.enabled == enable)
			return;
		this.enabled = enable;
		if (enable) {
			this.getWindow().setParent(owner);
			owner.attachLayer(this);
		} else {
			this.getWindow().setParent(null);
			owner.detachLayer();
		}
	}

	public Widget getWindow() {
		return window;
	}
}
