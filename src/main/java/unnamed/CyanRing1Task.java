package unnamed;

public class CyanRing1Task extends RingTaskBase {

	/**
	 * A single shared instance, created when the class loads.
	 */
	private static CyanRing1Task INSTANCE;
	static {
		INSTANCE = new CyanRing1Task();
	}

	public static CyanRing1Task getInstance() {
		return INSTANCE;
	}

	@Override
	protected String getQuestMap() {
		return "青色水晶";
	}

	@Override
	protected void runTask() {
		if (!currentInstance.isActive()) {
			return;
		}

		// On the task's map, a kill pass talks to the npc and otherwise teleports. On the
		// first-area map those actions swap, and any other map moves on.
		if (getQuestMap().equals(mapName)) {

			if (questDone) {
				if (targetName == null) {
					robber.showNotice("找不到任务[" + getNpcName() + "]");
					return;
				}
				robber.getConnection().sendCommand("npc 1000 " + targetName + "\n1");
				// Cleared after sending, so the next run reports it missing until it is set again.
				targetName = null;
			} else {
				robber.getConnection().sendTeleport(6002);
			}

		} else if (mapName.startsWith("青晶区一")) {

			if (questDone) {
				robber.getConnection().sendTeleport(5002);
			} else {
				currentInstance.tryKill();
			}

		} else {
			robber.getConnection().sendMapMove("sky", 500);
		}
	}

	@Override
	protected String getNpcName() {
		return "幽雅之风";
	}

	@Override
	protected String getItemName() {
		return "蝙蝠";
	}

	@Override
	protected char findSplitChar(String itemName) {
		// The split character depends on a substring of the item name; the third one is the
		// fallback.
		return (itemName.indexOf("翅膀") != -1) ? '只'
				: ((itemName.indexOf("爪子") != -1) ? '个' : '颗');
	}

	@Override
	public String toString() {
		return "青1(72)";
	}
}
