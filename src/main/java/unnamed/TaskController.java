package unnamed;

import cn.jalvotia.robber.Robber;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Singleton that holds the one active Task and forwards bot events to it. The idle and
 * paused flags gate which lifecycle hook each control call fires.
 */
public class TaskController extends ListenerAdapter implements BotListener {

	private boolean paused;
	private boolean idle;
	/**
	 * Static and null until setRobber is called. Every notice path dereferences it.
	 */
	protected static Robber robber;
	private static final TaskController instance;
	private Task currentTask;
	private String lastTitle;

	static {
		instance = new TaskController();
		robber = null;
	}

	private TaskController() {
		paused = false;
		idle = true;
		currentTask = null;
		lastTitle = null;
	}

	public static void setRobber(Robber r) {
		robber = r;
	}

	public static final TaskController getInstance() {
		return instance;
	}

	public Task getCurrentTask() {
		return currentTask;
	}

	/**
	 * Works only when logged in (loginState 1) and idle. Starting fires the task's start hook,
	 * then clears paused so a new run never begins suspended.
	 */
	public void startTask() {
		if (Robber.loginState != 1) {
			robber.showNotice("\u767B\u5F55\u4EE5\u540E\u624D\u80FD\u542F\u52A8\u4EFB\u52A1");
			return;
		}
		if (idle) {
			if (currentTask == null) {
				robber.showNotice("\u6CA1\u6709\u53EF\u7528\u7684\u4EFB\u52A1");
				return;
			}
			currentTask.start();
			paused = false;
			idle = false;
		}
	}

	/**
	 * Only acts while running. Stopping fires stop and leaves paused as it was; startTask
	 * resets it.
	 */
	public void stopTask() {
		if (!idle) {
			if (currentTask == null) {
				robber.showNotice("\u6CA1\u6709\u53EF\u7528\u7684\u4EFB\u52A1");
				return;
			}
			currentTask.stop();
			idle = true;
		}
	}

	public void resumeTask() {
		if (currentTask == null) {
			robber.showNotice("\u6CA1\u6709\u53EF\u7528\u7684\u4EFB\u52A1");
			return;
		}
		if (Robber.loginState != 1) {
			robber.showNotice("\u767B\u5F55\u4EE5\u540E\u624D\u80FD\u6062\u590D\u4EFB\u52A1");
			return;
		}
		// Resume fires resume. It only applies to a running task that is paused.
		if (paused && !idle) {
			if (currentTask == null) {
				robber.showNotice("\u6CA1\u6709\u53EF\u7528\u7684\u4EFB\u52A1");
				return;
			}
			currentTask.resume();
			paused = false;
		}
	}

	public void suspendTask() {
		// Suspend fires pause. It only applies to a running task that is not already paused.
		if (!paused && !idle) {
			if (currentTask == null) {
				robber.showNotice("\u6CA1\u6709\u53EF\u7528\u7684\u4EFB\u52A1");
				return;
			}
			currentTask.pause();
			paused = true;
		}
	}

	/**
	 * Returns true when newTask is now current. If it has the same class as the current task, the
	 * existing instance is kept and newTask is dropped. If the current task is running, it is only
	 * stopped and false is returned, so the caller must switch again.
	 */
	public boolean switchTask(Task newTask) {
		if (newTask == null) {
			return false;
		}
		if (currentTask != null && newTask.getClass() == currentTask.getClass()) {
			return true;
		}
		if (currentTask != null && !idle) {
			stopTask();
			return false;
		}
		if (currentTask != null) {
			currentTask.deselect();
		}
		currentTask = newTask;
		currentTask.select();
		return true;
	}

	@Override
	public void onMapTitle(String title) {
		super.onMapTitle(title);
		title = filterText(title);
		// lastTitle is updated in finally, so the next call sees this title as the previous one
		// even if mapChanged throws.
		try {
			currentTask.mapChanged(lastTitle, title);
		} finally {
			lastTitle = title;
		}
	}

	@Override
	public void onLoginSuccess() {
		super.onLoginSuccess();
		// On login success, a paused running task gets resume again, the same hook resumeTask uses.
		if (paused && currentTask != null && !idle) {
			currentTask.resume();
			paused = false;
		}
	}

	private String filterText(String orig) {
		return orig;
	}

	@Override
	public void onExitPrompt() {
		super.onExitPrompt();
		if (!idle) {
			stopTask();
		}
	}

	public void onBattleStart(Battle newBattle) {
		currentTask.onBattleStart(newBattle);
	}

	public void onRoundEnd(Vector ranges, Boolean autoMode, boolean ended) {
		currentTask.onRoundEnd(ranges, autoMode, ended);
	}

	public void onBattleEnd() {
		currentTask.onBattleEnd();
	}

	public void onNotice(String message) {
		currentTask.onNotice(message);
	}

	public void onMessage(String message) {
		currentTask.onMessage(message);
	}

	public void onItemAmount(String prompt, int amount) {
		currentTask.onItemAmount(prompt, amount);
	}

	public void onTable(Hashtable table) {
		currentTask.onTable(table);
	}

	/**
	 * Flips between startTask and stopTask based on idle. The login and null-task checks inside
	 * those still apply.
	 */
	public void toggleTask() {
		if (idle) {
			startTask();
		} else {
			stopTask();
		}
	}

	public void toggleSuspend() {
		if (paused) {
			resumeTask();
		} else {
			suspendTask();
		}
	}

	@Override
	public void onKillCycle(int seconds) {
		currentTask.onKillCycle(seconds);
	}

	@Override
	public void onNpc(int npcId, String text) {
		if (currentTask != null) {
			currentTask.onNpc(npcId, text);
		}
	}

	@Override
	public void onBatchEnd() {
		currentTask.onBatchEnd();
	}

	@Override
	public void onExperience(int playerExp, int deputyExp) {
		currentTask.onExperience(playerExp, deputyExp);
	}

	@Override
	public void onMenu(String title, String[] options) {
		currentTask.onMenu(title, options);
	}

	@Override
	public void onSilverObtained(int silver) {
		currentTask.onSilverObtained(silver);
	}

	public boolean isIdle() {
		return idle;
	}
}
