/*
 * A base menu entry holding a name, an optional icon, an index and an enabled flag; activation
 * does nothing until a subclass overrides onEvent.
 */
package unnamed;

public class MenuItem implements ActionListener {

	private boolean enabled = true;
	private ImageBuffer icon;
	private String name;
	private int index;

	public MenuItem(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public ImageBuffer getIcon() {
		return icon;
	}

	public String toString() {
		return name;
	}

	/**
	 * Names are compared by reference, so equal text in distinct String objects does not match;
	 * the class and index must match too.
	 */
	public boolean equals(Object obj) {
		return obj == null ? false : obj.getClass() == getClass() && ((MenuItem) obj).name == name
				&& ((MenuItem) obj).index == index;
	}

	/**
	 * Built only from the class and the index, so items that are equal always share a hash.
	 */
	public int hashCode() {
		return getClass().hashCode() + index;
	}

	@Override
	public void onEvent(ActionEvent event) {
	}

	void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	boolean isEnabled() {
		return enabled;
	}

}
