package unnamed;

/**
 * Constructed either around a Screen plus callback, or around a Runnable plus mode.
 */
class TaskRunner extends Object implements Runnable {

	private boolean done;
	private Runnable task;
	private int mode;
	private RuntimeException error;
	private Screen screen;
	private Painter callback;

	public TaskRunner(Screen toShow, Painter onFinish) {
		done = false;
		screen = toShow;
		callback = onFinish;
	}

	public TaskRunner(Runnable task, int mode) {
		done = false;
		this.task = task;
		this.mode = mode;
	}

	public RuntimeException getError() {
		return error;
	}

	public void setDone(boolean b) {
		done = b;
	}

	public boolean isDone() {
		return done;
	}

	@Override
	public void run() {
		if (screen != null) {
			// Without a callback, the screen is only registered with Toolkit and not started.
			if (callback == null) {
				Toolkit.getInstance().show(screen);
				return;
			}
			screen.prepare();
			if (screen.getLookAndFeel() == null && screen.getModeList() == null) {
				screen.setLookAndFeel(ThemeManager.getInstance().getLookAndFeel());
			}
			screen.start();
			Toolkit.getInstance().show(screen);
			screen.notifyScrollPosition();
			// The screen must also be a Dialog, or this cast throws ClassCastException.
			Dialog dialog = (Dialog) screen;
			// Polls every 40 ms until the dialog finishes. Only then is the callback attached.
			while (!dialog.isFinished()) {
				try {
					synchronized (Toolkit.lock) {
						Toolkit.lock.wait(40L);
					}
				} catch (InterruptedException interruptedexception) {
				}
			}
			screen.getView().setOverlay(callback);
			return;
		}
		switch (mode) {
			// Mode 0 runs the task, sets done and wakes one waiter on Toolkit.lock.
			case 0:
				task.run();
				done = true;
				synchronized (Toolkit.lock) {
					Toolkit.lock.notify();
				}
				break;
			// Mode 1 keeps a RuntimeException for getError instead of letting it escape.
			case 1:
				try {
					task.run();
				} catch (RuntimeException runtimeexception) {
					error = runtimeexception;
				}
				break;
			// Mode 2 waits until done is set, by setDone or a mode 0 run. The 40 ms timeout
			// rechecks done even if a notify is missed.
			case 2:
				while (!done) {
					synchronized (Toolkit.lock) {
						try {
							Toolkit.lock.wait(40L);
						} catch (InterruptedException interruptedexception1) {
							interruptedexception1.printStackTrace();
						}
					}
				}
				break;
		}
	}
}
