/*
 * Wraps an event value with an integer tag that defaults to -1 and a marked flag; asMenuItem
 * returns the value only when it is a MenuItem.
 */
package unnamed;

public class ActionEvent {
	private boolean marked;
	private Object value;
	private int tag = -1;

	public ActionEvent(Object value) {
		super();
		this.value = value;
	}

	public ActionEvent(Object value, int tag) {
		super();
		this.value = value;
		this.tag = tag;
	}

	public Object getValue() {
		return value;
	}

	public MenuItem asMenuItem() {
		return value instanceof MenuItem ? ((MenuItem) value) : null;
	}

	public boolean isMarked() {
		return this.marked;
	}
}
