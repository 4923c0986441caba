package unnamed;

public class PurpleRing3Task extends RingTaskBase {

  private static final PurpleRing3Task INSTANCE = new PurpleRing3Task();

  public static PurpleRing3Task getInstance() {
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
        } else {
          robber.getConnection().sendCommand("npc 1000 " + targetName + "\n1");
          targetName = null;
        }
      } else {
        robber.getConnection().sendTeleport(8001);
      }
    } else if (mapName.startsWith("紫晶区二")) {
      if (questDone) {
        robber.getConnection().sendTeleport(12001);
      } else {
        // Not done yet, 紫晶区二 goes on by 6001. Once done, it returns by 12001.
        robber.getConnection().sendTeleport(6001);
      }
    } else if (mapName.startsWith("紫晶区三")) {
      if (questDone) {
        robber.getConnection().sendTeleport(5001);
      } else {
        // While flagged it sends "npc <NPC> h" instead of fighting. A done quest takes priority
        // over the flag.
        if (flagged) {
          robber.getConnection().sendCommand("npc " + NPC + " h");
        } else {
          currentInstance.tryKill();
        }
      }
    } else {
      robber.getConnection().sendMapMove("sky", 700);
    }
  }

  protected String getNpcName() {
    return "不公正的对决";
  }

  protected String getSecondaryName() {
    return "死之代偿";
  }

  protected String getItemName() {
    return "暗黑界的";
  }

  protected char findSplitChar(String mapName) {
    // 把 is used only for 暗黑界的 items whose name lacks 领主. A 领主 item counts with 个.
    return (mapName.indexOf("暗黑界的") != -1 && mapName.indexOf("领主") == - 1) ? '把' : '个';
  }

  protected String getQuestMap() {
    return "紫色水晶";
  }

  public String toString() {
    return "紫3(88)";
  }
}
