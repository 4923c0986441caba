package unnamed;

public class GreenRing3Task extends RingTaskBase {
	private static final GreenRing3Task INSTANCE = new GreenRing3Task();
	public static GreenRing3Task getInstance() { return INSTANCE; }

	@Override
	protected void runTask() {
		// Does nothing while the current instance is inactive.
		if (!controller.isActive()) return;
		// Branches on the current map. On the task map it talks to the found NPC or sends code
		// 12001; the two known zones send their own codes; anywhere else it sends "sky" 400.
		if (getQuestMap().equals(mapName)) {
			if(questDone) {
				if(questOption==null) {
					robber.showNotice("找不到任务[" + getQuestName() + "]");
					return;
				}
				robber.getConnection().sendCommand("npc 1000 " + questOption + "\n1");
				// Cleared after one use, so the target must be found again before the next talk.
				questOption = null;
			} else robber.getConnection().sendTeleport(12001);
		} else if (mapName.startsWith("绿晶区一")) {
			if(questDone) robber.getConnection().sendTeleport(8001);
			else robber.getConnection().sendTeleport(6001);
		} else if (mapName.startsWith("绿晶区三")) {
			if(questDone) robber.getConnection().sendTeleport(5001);
			else if(hitQuest) robber.getConnection().sendCommand("npc " + hitNpc + " h");
			else controller.tryKill();
		} else robber.getConnection().sendMapMove("sky", 400);
	}

	@Override
	protected String getQuestName() {
		return "未死者的呼声";
	}
	@Override
	protected String getSecondaryQuestName() {
		return "明日的圣者";
	}
	@Override
	protected String getItemName() {
		return null;
	}
	@Override
	protected char getCountUnit(String itemName) {
		return '个';
	}
	@Override
	protected String getQuestMap() {
		return "绿色水晶";
	}
	@Override
	public String toString() {
		return "绿3(64)";
	}
}
