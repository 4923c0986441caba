package unnamed;

import java.util.Vector;

/**
 * Delivers events to listeners on the main thread. A dispatch from another thread is copied into a
 * new instance and posted to run there.
 */
final class EventDispatcher implements Runnable {
	private Vector listeners;
	private Object[] pendingArgs;
	private Object pendingArg;
	public EventDispatcher() {
		this.listeners = null;
	}
	public synchronized void addListener(Object listener) {
		if (listeners == null) {
			listeners = new Vector();
		}
		listeners.addElement(listener);
	}
	public void dispatch(ActionEvent event) {
		if (listeners == null || listeners.size() == 0) {
			return;
		}
		ActionListener[] array;
		// The snapshot is taken under the lock, so addListener cannot change the list while it is
		// copied, and listeners added during delivery are not called.
		synchronized (this) {
			array = new ActionListener[listeners.size()];
			for (int i = 0; i < array.length; i++) {
				// Every listener of one dispatcher must be the kind this method casts to, or the
				// cast throws ClassCastException.
				array[i] = (ActionListener) listeners.elementAt(i);
			}
		}
		if (Toolkit.getInstance().isMainThread()) {
			invokeListeners(array, event);
		} else {
			EventDispatcher pending = new EventDispatcher();
			pending.pendingArgs = array;
			pending.pendingArg = event;
			Toolkit.getInstance().post(pending);
		}
	}
	private void invokeListeners(ActionListener[] array, ActionEvent event) {
		for (int i = 0; i < array.length; i++) {
			array[i].onEvent(event);
		}
	}
	public void dispatch(Widget widget) {
		if (listeners == null || listeners.size() == 0) {
			return;
		}
		WidgetListener[] array;
		synchronized (this) {
			array = new WidgetListener[listeners.size()];
			for (int i = 0; i < array.length; i++) {
				array[i] = (WidgetListener) listeners.elementAt(i);
			}
		}
		if (Toolkit.getInstance().isMainThread()) {
			invokeWidgetListeners(array, widget);
		} else {
			EventDispatcher pending = new EventDispatcher();
			pending.pendingArgs = array;
			pending.pendingArg = widget;
			Toolkit.getInstance().post(pending);
		}
	}
	private void invokeWidgetListeners(WidgetListener[] array, Widget widget) {
		// A focused widget is reported as added and any other as removed.
		if (widget.isFocused()) {
			for (int i = 0; i < array.length; i++) {
				array[i].onWidgetAdded(widget);
			}
		} else {
			for (int i = 0; i < array.length; i++) {
				array[i].onWidgetRemoved(widget);
			}
		}
	}
	@SuppressWarnings({"unchecked"})
    public final void run() {
		// Only posted instances carry pending arguments; running off the main thread throws.
		if (Toolkit.getInstance().isMainThread()) {
			if (pendingArgs instanceof ActionListener[]) {
				invokeListeners((ActionListener[]) pendingArgs, (ActionEvent) pendingArg);
				return;
			}
			if (pendingArgs instanceof WidgetListener[]) {
				invokeWidgetListeners((WidgetListener[]) pendingArgs, (Widget) pendingArg);
				return;
			}
		} else {
			throw new IllegalStateException("This method should not be invoked by external code!");
		}
	}
}
