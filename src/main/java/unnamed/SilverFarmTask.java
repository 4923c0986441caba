package unnamed;

/**
 * 星月刷银: fights where the player stands. On start, on resume, after each title and after silver
 * is gained it tries a kill.
 */
public class SilverFarmTask extends BaseTask {

    protected void step() {
        if (isActive()) {
            tryKill();
        }
    }

    public void start() {
        // The base start runs first so that step sees the task's new state.
        super.start();
        step();
    }

    public void resume() {
        super.resume();
        step();
    }

    public void mapChanged(String previousMap, String map) {
        super.mapChanged(previousMap, map);
        if (isActive()) {
            // The step is queued, not run now, and step checks isActive again when it runs.
            setPendingAction(new SilverFarmStepAction(this));
        }
    }

    public void onSilverObtained(int silver) {
        super.onSilverObtained(silver);
        if (isActive()) {
            setPendingAction(new SilverFarmStepAction(this));
        }
    }

    public String toString() {
        return "星月刷银";
    }
}
