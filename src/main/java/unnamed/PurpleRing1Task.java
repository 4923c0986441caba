/*
 * A single shared instance acts on the current map each run, but only while the current instance
 * is active. On the quest map it hands the finished quest to the stored target or teleports away.
 * In the zone it teleports once the quest is done or keeps killing, and elsewhere it moves by the
 * sky route.
 */
package unnamed;

public class PurpleRing1Task extends RingTaskBase {
    private static PurpleRing1Task instance = new PurpleRing1Task();

    public static PurpleRing1Task getInstance() {
        return instance;
    }

    protected void runTask() {
        if (!currentInstance.isActive()) {
            return;
        }

        if (getQuestMap().equals(mapName)) {
            if (questDone) {
                if (targetName == null) {
                    robber.showNotice(new StringBuffer().append("找不到任务[").append(getNpcName()).append("]").toString());
                    return;
                }

                robber.getConnection().sendCommand(new StringBuffer().append("npc 1000 ").append(targetName).append("\n1").toString());
                // Cleared after sending, so a repeat run shows the not-found notice until a target
                // is set again.
                targetName = null;
            } else {
                robber.getConnection().sendTeleport(6001);
            }
        } else if (mapName.startsWith("紫晶区一")) {
            if (questDone) {
                robber.getConnection().sendTeleport(5001);
            } else {
                currentInstance.tryKill();
            }
        } else {
            robber.getConnection().sendMapMove("sky", 700);
        }
    }

    protected String getNpcName() {
        return "最深重的堕落";
    }

    protected String getItemName() {
        return "祭祀用的";
    }

    protected char findSplitChar(String item) {
        // Returns the counter character of the first substring test that matches, else the default
        // one.
        return item.indexOf(32905) != -1 ? '\u5757' : item.indexOf("骨髓") != -1 ? '\u6761' : '\u4e2a';
    }

    protected String getQuestMap() {
        return "紫色水晶";
    }

    public String toString() {
        return "紫1(88)";
    }
}
