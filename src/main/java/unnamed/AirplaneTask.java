package unnamed;

public class AirplaneTask extends BaseTask implements BotListener {
	public void start() {
		super.start();
		// Steps at once only when no battle is running; otherwise the first step waits for a later
		// event such as a map change.
		if (!BattleManager.getInstance().isBusy()) {
			step();
		}
	}

	public void resume() {
		super.resume();
		if (!BattleManager.getInstance().isBusy()) {
			step();
		}
	}

	public void mapChanged(String previousMap, String map) {
		super.mapChanged(previousMap, map);
		if (isActive()) {
			step();
		}
	}

    public String toString() {
        return "飞机任务";
    }

    protected void step() {
		if (!isActive()) {
			return;
		}
		tryKill();
	}
}
