package unnamed;

public class PurpleCrystalTask2 extends RingTaskBase {

  private static final PurpleCrystalTask2 INSTANCE = new PurpleCrystalTask2();

  public static PurpleCrystalTask2 getInstance() {
    return INSTANCE;
  }

  protected void runTask() {
    if (!currentInstance.isActive()) {
      return;
    }

    if (getTaskName().equals(mapName)) {
      if (killing) {
        if (targetNpc == null) {
          robber.showNotice("找不到任务[" + getNpcName() + "]");
        } else {
          robber.getConnection().sendCommand("npc 1000 " + targetNpc + "\n1");
          targetNpc = null;
        }
      } else {
        robber.getConnection().enterMap(8001);
      }
    } else if (mapName.startsWith("紫晶区二")) {
      if (killing) {
        robber.getConnection().enterMap(12001);
      } else {
        robber.getConnection().enterMap(6001);
      }
    } else if (mapName.startsWith("紫晶区三")) {
      if (killing) {
        robber.getConnection().enterMap(5001);
      } else {
        if (flagged) {
          robber.getConnection().sendCommand("npc " + npcId + " h");
        } else {
          currentInstance.tryKill();
        }
      }
    } else {
      robber.getConnection().enterArea("sky", 700);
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
    return (mapName.indexOf("暗黑界的") != -1 && mapName.indexOf("领主") == - 1) ? '把' : '个';
  }

  protected String getTaskName() {
    return "紫色水晶";
  }

  public String toString() {
    return "紫3(88)";
  }
}
