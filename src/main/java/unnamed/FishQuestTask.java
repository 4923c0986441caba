package unnamed;

public class FishQuestTask extends BaseTask {

	/**
	 * Starts true, so step leaves 该隐湾 until a message reports a shortfall.
	 */
	private boolean taskDone = true;
	private String pendingNpc = null;

	@Override
	public void resume() {
		super.resume();
		step();
	}

	@Override
	public void start() {
		super.start();
		step();
	}

	@Override
	public void onMessage(String text) {
		super.onMessage(text);

		// A message saying the conditions are met marks the task done and skips the count check.
		if (text.indexOf("任务条件已满足") != -1
				&& text.indexOf("跑环任务鱼翅") != -1) {
			taskDone = true;
			return;
		}

		int current = -1;
		int need = -1;

		// 比较需要的与现有的鱼翅数量
		if (text.indexOf("鱼翅") != -1) {
			current = text.indexOf("需要");
			if (current != -1) {
				need = text.indexOf("现有");
				if (need != -1) {
					// Each number ends at the first char 22359 after its two-character label,
					// hence the +2.
					int k1 = text.indexOf(22359, current + 1);
					int k2 = text.indexOf(22359, need + 1);
					if (k1 != -1 && k2 != -1) {
						try {
							int n_need = Integer.parseInt(text.substring(
									current + 2, k1));
							int n_curr = Integer.parseInt(text.substring(
									need + 2, k2));
							// Only a shortfall sends the player to map 12001. Parse errors leave
							// taskDone unchanged.
							if (n_need > n_curr) {
								taskDone = false;
								robber.getConnection().sendTeleport(12001);
							}
						} catch (Exception e) {
						}
					}
				}
			}
		}
	}

	protected void step() {

		if (!this.isActive())
			return;

		if ("南码头".equals(mapName)) {
			if (this.pendingNpc != null) {
				robber.getConnection().sendCommand(
						"npc 1001 " + this.pendingNpc + "\n1");
				this.pendingNpc = null;
			}
		} else if ("该隐湾".equals(mapName)) {
			if (this.taskDone) {
				robber.getConnection().sendTeleport(8001);
			} else {
				this.tryKill();
			}
		} else {
			robber.getConnection().sendMapMove("gyd", 603);
		}
	}

	@Override
	public void onNpc(int code, String text) {
		super.onNpc(code, text);
		int pos = text.indexOf("鱼翅");
		if (pos == -1)
			return;
		// The NPC is the last bracketed text before "鱼翅". A leading "~" is dropped.
		int end = text.lastIndexOf(']', pos - 1);
		int start = text.lastIndexOf('[', pos - 1);
		if (start == -1 || end == -1)
			return;

		this.pendingNpc = text.substring(start + 1, end);
		if (this.pendingNpc.startsWith("~"))
			this.pendingNpc = this.pendingNpc.substring(1);

		// The name is kept even while inactive, but the action is scheduled only when active.
		if (!this.isActive())
			return;

		setPendingAction(new FishQuestStepAction(this));
	}

	@Override
	public void mapChanged(String previousMap, String map) {
		super.mapChanged(previousMap, map);

		if (!this.isActive())
			return;

		setPendingAction(new FishQuestStepAction(this));
	}

	@Override
	public String toString() {
		return "鱼翅任务";
	}

}
