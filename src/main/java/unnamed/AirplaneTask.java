package unnamed;

public class AirplaneTask extends BaseTask implements BotListener {
	public void onCancel() {
		super.onCancel();
		if (!BattleManager.getInstance().isBusy()) {
			tryFlight();
		}
	}

	public void onHide() {
		super.onHide();
		if (!BattleManager.getInstance().isBusy()) {
			tryFlight();
		}
	}

	public void onResult(String taskName, String result) {
		super.onResult(taskName, result);
		if (isActive()) {
			tryFlight();
		}
	}

    public String toString() {
        return "飞机任务";
    }

    protected void tryFlight() {
		if (!isActive()) {
			return;
		}
		tryKill();
	}
}
