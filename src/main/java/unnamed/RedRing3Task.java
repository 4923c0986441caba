package unnamed;

/**
 * Singleton. Each runTask call issues at most one action, chosen from the current map and the
 * questDone and flagged flags.
 */
public class RedRing3Task extends RingTaskBase {
  private static final RedRing3Task INSTANCE = new RedRing3Task();

  public static RedRing3Task getInstance() {
    return INSTANCE;
  }

  protected void runTask() {
    if (!currentInstance.isActive()) {
      return;
    }
    if (getQuestMap().equals(mapName)) {
      if (this.questDone) {
        // With no targetName there is nothing to target, so only a notice is shown. It is cleared
        // after sending so the command goes out once.
        if (targetName == null) {
          robber.showNotice(new StringBuffer().append("找不到任务[").append(getNpcName()).append("]").toString());
          return;
        }
        robber.getConnection().sendCommand(new StringBuffer().append("npc 1000 ").append(targetName).append("\n1").toString());
        this.targetName = null;
      } else {
        // 8001 in and 12001 back match RedRing2Task, which also fights in 红晶区二.
        robber.getConnection().sendTeleport(8001);
      }
    } else if (this.mapName.startsWith("红晶区二")) {
      if (this.questDone) {
        robber.getConnection().sendTeleport(12001);
      } else if (flagged) {
        // Like the other ring commands, "npc <NPC> h" is sent once per run.
        robber.getConnection().sendCommand(new StringBuffer().append("npc ").append(this.NPC).append(" h").toString());
      } else {
        currentInstance.tryKill();
      }
    } else {
      // On neither map, the task moves toward "sky".
      robber.getConnection().sendMapMove("sky", 100);
    }
  }

  @Override
  protected String getNpcName() {
    return "贪嘴的阿三";
  }

  @Override
  protected String getSecondaryName() {
    return "供物";
  }

  @Override
  protected String getItemName() {
    return "蝎肉";
  }

  @Override
  protected char findSplitChar(String message) {
    return '块';
  }

  @Override
  protected String getQuestMap() {
    return "红色水晶";
  }

  @Override
  public String toString() {
    return "红3(40)";
  }
}
