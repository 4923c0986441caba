/*
 * Drives one ring quest as a singleton: each run checks the current map and questDone flag and
 * sends the matching teleport, map move, NPC command or kill attempt. Nothing is sent while the
 * current instance is inactive.
 */
package unnamed;

public class GreenRing2Task extends RingTaskBase
{
    private static final GreenRing2Task INSTANCE = new GreenRing2Task();

    private GreenRing2Task() {
    }

    public static GreenRing2Task getInstance() {
        return INSTANCE;
    }

    protected void runTask() {

        if (!currentInstance.isActive())
            return;

        // On the quest map, a finished quest is handed in to the stored target, and an unfinished
        // one teleports toward the fighting area.
        if(getQuestMap().equals(mapName)) {

            if(questDone) {
                if(targetName == null) {
                    // A null target means none was found, so only a notice is shown and nothing is
                    // sent.
                    robber.showNotice("\u627E\u4E0D\u5230\u4EFB\u52A1[" + getNpcName() + "]");
                    return;
                }
                // Sends the target name and then, after a newline, 1 as a second input line;
                // clearing targetName afterwards makes the next run report a missing target
                // instead of sending again.
                robber.getConnection().sendCommand("npc 1000 " + targetName + "\n1");
                targetName = null;

            } else {
                robber.getConnection().sendTeleport(12001);
            }

        } else if(mapName.startsWith("绿晶区一")) {

            if(questDone)
                robber.getConnection().sendTeleport(8001);
            else
                robber.getConnection().sendTeleport(5001);

        } else if (mapName.startsWith("绿晶区二")) {

            // In the second zone, an unfinished quest means fighting there and a finished one
            // teleports out.
            if(questDone)
                robber.getConnection().sendTeleport(6001);

            else {
                currentInstance.tryKill();
            }

        } else {

            // Any map not matched above falls back to a map move on the sky list with id 400.
            robber.getConnection().sendMapMove("sky", 400);

        }
    }

    protected String getNpcName() {
        return "\u5927\u5730\u7684\u9707\u98A4";
    }

    protected String getItemName() {
        return "\u5228\u5730";
    }

    /**
     * Ignores its argument and returns the same split character for every target.
     */
    protected char findSplitChar(String target) {
        return '\u4E2A';
    }

    protected String getQuestMap() {
        return "\u7EFF\u8272\u6C34\u6676";
    }

    public String toString() {
        return "\u7EFF2(64)";
    }
}
