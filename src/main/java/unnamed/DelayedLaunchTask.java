package unnamed;

import cn.jalvotia.robber.Robber;

class DelayedLaunchTask implements Action {

  private final BaseTask owner;

  DelayedLaunchTask(BaseTask owner) {
    this.owner=owner;
  }

  public void run() {
    // Returns early when the owner is paused or stopped, when the shared killPending flag is set, or
    // when BattleManager is busy.
    if(owner.paused || owner.stopped) {
      return;
    }
    if(BaseTask.isKillPending() || BattleManager.getInstance().isBusy()) {
      return;
    }

    // The shared flag is set before scheduling, so later calls return early. The delay is killCycle
    // × 1000 ms; for example, 3 gives 3000 ms.
    BaseTask.setKillPending(true);
    owner.scheduleAction(new DelayedKillAction(owner),Robber.killCycle * 1000);
  }

  static BaseTask getOwner(DelayedLaunchTask action) {
    return action.owner;
  }

}
