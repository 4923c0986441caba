package unnamed;

public class AirplaneTask extends BaseTask implements BotListener {
	public void start() {
		super.start();
		if (!BattleManager.getInstance().isBusy()) {
			tryFlight();
		}
	}

	public void resume() {
		super.resume();
		if (!BattleManager.getInstance().isBusy()) {
			tryFlight();
		}
	}

	public void mapChanged(String previousMap, String map) {
		super.mapChanged(previousMap, map);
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
