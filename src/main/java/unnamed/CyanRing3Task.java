package unnamed;

public class CyanRing3Task extends RingTaskBase {
    private static final CyanRing3Task INSTANCE = new CyanRing3Task();

    public static CyanRing3Task getInstance() {
        return INSTANCE;
    }

    protected void runTask() {
        if (!currentInstance.isActive()) {
            return;
        }

        if (getQuestMap().equals(mapName)) {
            if (questDone) {
                if (targetName == null) {
                    robber.showNotice("找不到任务[" + getNpcName() + "]");
                    return;
                }
                robber.getConnection().sendCommand("npc 1000 " + targetName + "\n1");
                targetName = null;
            } else {
                robber.getConnection().sendTeleport(12001);
            }
        } else if (mapName.startsWith("青晶区二")) {
            if (questDone) {
                robber.getConnection().sendTeleport(8001);
            } else {
                robber.getConnection().sendTeleport(6001);
            }
        } else if (mapName.startsWith("青晶区三")) {
            if (questDone) {
                robber.getConnection().sendTeleport(5001);
            } else {
                if (flagged) {
                    robber.getConnection().sendCommand("npc " + NPC + " h");
                } else {
                    currentInstance.tryKill();
                }
            }
        } else {
            robber.getConnection().sendMapMove("sky", 500);
        }
    }

    protected String getNpcName() {
        return "逝者的供物";
    }

    protected String getSecondaryName() {
        return "宿命";
    }

    protected String getItemName() {
        return null;
    }

    @Override
    protected char findSplitChar(String questName) {
        return questName.indexOf("绷带") != -1 ? '根' : questName.indexOf("和善的石像鬼") != -1 ? '个' : '瓶';
    }

    protected String getQuestMap() {
        return "青色水晶";
    }

    public String toString() {
        return "青3(72)";
    }
}
