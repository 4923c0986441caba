/*
 * Drives one ring quest as a singleton: each run picks a teleport, map move, NPC hand-in or kill
 * attempt from the current map and the questDone flag. Nothing is sent while the current instance
 * is inactive.
 */
package unnamed;

public class PurpleRing2Task extends RingTaskBase
{
    private static final PurpleRing2Task INSTANCE = new PurpleRing2Task();

    private PurpleRing2Task() {
    }

    public static PurpleRing2Task getInstance() {
        return INSTANCE;
    }

    protected void runTask() {
        if(!currentInstance.isActive())
            return;
        if(getQuestMap().equals(mapName))
        {
            if(questDone)
            {
                // A null target means none was found, so only a notice is shown and nothing is
                // sent.
                if(targetName == null)
                {
                    robber.showNotice("\u627E\u4E0D\u5230\u4EFB\u52A1[" + getNpcName() + "]");
                    return;
                }
                // Sends the target name with 1 on a second line, then clears it so the next run
                // reports a missing target instead of resending.
                robber.getConnection().sendCommand("npc 1000 " + targetName + "\n1");
                targetName = null;
            } else
            {
                robber.getConnection().sendTeleport(8001);
            }
        } else
        if(mapName.startsWith("\u7D2B\u6676\u533A\u4E8C"))
        {
            // In the zone matched by that prefix, an unfinished quest means fighting and a
            // finished one teleports out.
            if(questDone)
                robber.getConnection().sendTeleport(12001);
            else
                currentInstance.tryKill();
        } else
        {
            // Any other map falls back to a map move on the sky list with id 700.
            robber.getConnection().sendMapMove("sky", 700);
        }
    }

    protected String getNpcName()
    {
        return "\u6076\u9B54\u7684\u4EA4\u6D89";
    }

    protected String getItemName()
    {
        return "\u7CBE\u7075";
    }

    protected char findSplitChar(String target)
    {
        return '\u4E2A';
    }

    protected String getQuestMap() {
        return "\u7D2B\u8272\u6C34\u6676";
    }

    public String toString() {
        return "\u7D2B2(88)";
    }
}
