package unnamed;

public class BlueRing3Task extends RingTaskBase {

	private static final BlueRing3Task instance = new BlueRing3Task();

	public static BlueRing3Task getInstance() {
		return instance;
	}

	/**
	 * Acts by the current map name. At the task map it hands in when done or goes to 6001. Zones
	 * one and three route or fight by questDone and flagged. Anywhere else it goes to group map
	 * "sky".
	 */
	@Override
	protected void runTask() {

		if (!currentInstance.isActive())
			return;

		// Exact name match; the zone checks below match by prefix.
		if (getQuestMap().equals(mapName)) {
			if (questDone) {
				// Done but no NPC captured yet: report and stop rather than send a command without
				// a target.
				if (targetName == null) {
					robber.showNotice("找不到任务[" + getNpcName() + "]");
					return;
				}
				robber.getConnection().sendCommand("npc 1000 " + targetName + "\n1");
				// Cleared after sending, so the hand-in is issued once per captured target.
				targetName = null;
			} else {
				robber.getConnection().sendTeleport(6001);
			}
		} else if (mapName.startsWith("蓝晶区一")) {
			if (questDone) {
				robber.getConnection().sendTeleport(5001);
			} else {
				// Zone one routes on by 8001 while the quest is open and back by 5001 once it is
				// done.
				robber.getConnection().sendTeleport(8001);
			}
		} else if (mapName.startsWith("蓝晶区三")) {
			if (questDone) {
				robber.getConnection().sendTeleport(12001);
			} else if (flagged) {
				// When flagged with the quest open, it talks to NPC instead of fighting.
				robber.getConnection().sendCommand("npc " + NPC + " h");
			} else {
				currentInstance.tryKill();
			}
		} else {
			robber.getConnection().sendMapMove("sky", 600);
		}
	}

	protected String getNpcName() {
		return "海流屏障";
	}

	protected String getSecondaryName() {
		return "无谋的敌意";
	}

	protected String getItemName() {
		return "束缚";
	}

	/**
	 * For this task, counts in messages always end at '个'.
	 */
	protected char findSplitChar(String text) {
		return '个';
	}

	@Override
	protected String getQuestMap() {
		return "蓝色水晶";
	}

	public String toString() {
		return "蓝3(80)";
	}

}
