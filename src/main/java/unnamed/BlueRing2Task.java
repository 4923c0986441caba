/*
 * A singleton ring task that picks one step per run from the current map and the questDone flag.
 * On the quest map it hands in to targetName when done, or teleports away to fetch items. On the
 * two area maps it teleports or fights. On any other map it moves toward the sky map. The
 * overrides below supply the NPC name, item name, split character and quest map that the base
 * class works with.
 */
package unnamed;

public class BlueRing2Task extends RingTaskBase {

    
    /**
     * Built once in the static block; the private constructor keeps getInstance the only way to
     * reach a BlueRing2Task.
     */
    private static final BlueRing2Task instance;

    static {
        instance = new BlueRing2Task();
    }

    private BlueRing2Task() {
    }

    public static BlueRing2Task getInstance() {
        return instance;
    }

    @Override
    protected void runTask() {
        // A run does nothing unless the current instance reports itself active.
        if (!currentInstance.isActive()) {
            return;
        }
        if (getQuestMap().equals(mapName)) {
            if (questDone) {
                if (targetName == null) {
                    robber.showNotice("\u627E\u4E0D\u5230\u4EFB\u52A1[" + getNpcName() + "]");
                    return;
                }
                // The command is the NPC id, the target name, a newline, then option 1.
                StringBuffer stringbuffer = new StringBuffer();
                stringbuffer.append("npc 1000 ").append(targetName).append("\n1");
                robber.getConnection().sendCommand(stringbuffer.toString());
                // targetName is cleared after handing in, so a later done run on this map shows
                // the notice instead of sending again.
                targetName = null;
            } else {
                robber.getConnection().sendTeleport(6001);
            }
        } else if (mapName.startsWith("\u84DD\u6676\u533A\u4E00")) {
            if (questDone) {
                robber.getConnection().sendTeleport(5001);
            } else {
                robber.getConnection().sendTeleport(12001);
            }
        } else if (mapName.startsWith("\u84DD\u6676\u533A\u4E8C")) {
            if (questDone) {
                robber.getConnection().sendTeleport(8001);
            } else {
                // While the quest is still open on the second area map, the step is to fight
                // through the current instance.
                currentInstance.tryKill();
            }
        } else {
            robber.getConnection().sendMapMove("sky", 600);
        }
    }

  

    @Override
    protected String getNpcName() {
        return "\u5669\u68A6\u4E4B\u6C60";
    }

    @Override
    protected String getItemName() {
        return "\u4EBA\u9C7C";
    }

    protected char findSplitChar(String message) {
        return '\u4E2A';
    }

    protected String getQuestMap() {
        return "\u84DD\u8272\u6C34\u6676";
    }

    @Override
    public String toString() {
        return "\u84DD2(80)";
    }
}
