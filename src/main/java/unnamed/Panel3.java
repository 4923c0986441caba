package unnamed;

/**
 * 星月刷银: fights where the player stands. On start, on resume, after each title and after silver
 * is gained it tries a kill.
 */
public class Panel3 extends BaseTask {

    protected void handleNpc() {
        if (isActive()) {
            tryKill();
        }
    }

    public void start() {
        super.start();
        handleNpc();
    }

    public void resume() {
        super.resume();
        handleNpc();
    }

    public void mapChanged(String command, String result) {
        super.mapChanged(command, result);
        if (isActive()) {
            setPendingAction(new ResetAction(this));
        }
    }

    public void onSilverObtained(int silver) {
        super.onSilverObtained(silver);
        if (isActive()) {
            setPendingAction(new PanelRefreshAction(this));
        }
    }

    public String toString() {
        return "星月刷银";
    }
}
