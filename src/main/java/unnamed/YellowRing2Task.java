package unnamed;

public class YellowRing2Task extends RingTaskBase {

  private static final YellowRing2Task INSTANCE = new YellowRing2Task();

  private YellowRing2Task() {
  }

  public static YellowRing2Task getInstance() {
    return INSTANCE;
  }

  protected void runTask() {
    if (!currentInstance.isActive()) {
      return;
    }

    if (getQuestMap().equals(mapName)) {
      if (questDone) {
        // With no NPC recorded only the notice is shown, just as YellowRing1Task does with its
        // early return.
        if (targetName == null) {
          robber.showNotice("找不到任务[" + getNpcName() + "]");
        } else {
          robber.getConnection().sendCommand("npc 1000 " + targetName + "\n1");
          targetName = null;
        }
      } else {
        // Same flow as YellowRing1Task with other numbers: 12001 from the quest map, 8001 from
        // zone two.
        robber.getConnection().sendTeleport(12001);
      }
    } else if (mapName.startsWith("黄晶区二")) {
      if (questDone) {
        robber.getConnection().sendTeleport(8001);
      } else {
        currentInstance.tryKill();
      }
    } else {
      robber.getConnection().sendMapMove("sky", 300);
    }
  }

  protected String getNpcName() {
    return "神之恩惠";
  }

  protected String getItemName() {
    return "窃者";
  }

  // 把/个
  protected char findSplitChar(String mapName) {
    // Every count ends with '个', whatever the map name.
    return '个';
  }

  protected String getQuestMap() {
    return "黄色水晶";
  }

  public String toString() {
    return "黄2(56)";
  }
}
