/*
 * A singleton ring-quest step whose runTask is called repeatedly and picks one action from the
 * current map name and the quest flags kept by the base class. The other overrides supply its
 * fixed names.
 */
package unnamed;

public class GreenRing3Task extends RingTaskBase {
	private static final GreenRing3Task INSTANCE = new GreenRing3Task();
	public static GreenRing3Task getInstance() { return INSTANCE; }

	@Override
	protected void runTask() {
		// Nothing happens while the current instance is inactive.
		if (!currentInstance.isActive()) return;
		if (getQuestMap().equals(mapName)) {
			if(questDone) {
				if(targetName==null) {
					robber.showNotice("找不到任务[" + getNpcName() + "]");
					return;
				}
				robber.getConnection().sendCommand("npc 1000 " + targetName + "\n1");
				// The target is cleared after the talk, so a later call made without a new target
				// shows the not-found notice.
				targetName = null;
			} else robber.getConnection().sendTeleport(12001);
		} else if (mapName.startsWith("绿晶区一")) {
			if(questDone) robber.getConnection().sendTeleport(8001);
			else robber.getConnection().sendTeleport(6001);
		} else if (mapName.startsWith("绿晶区三")) {
			if(questDone) robber.getConnection().sendTeleport(5001);
			else if(flagged) robber.getConnection().sendCommand("npc " + NPC + " h");
			else currentInstance.tryKill();
		} else robber.getConnection().sendMapMove("sky", 400);
	}

	@Override
	protected String getNpcName() {
		return "未死者的呼声";
	}
	@Override
	protected String getSecondaryName() {
		return "明日的圣者";
	}
	@Override
	protected String getItemName() {
		return null;
	}
	@Override
	protected char findSplitChar(String itemName) {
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
