package unnamed;

/**
 * Base of a task that walks between its quest NPC and its hunting maps. One step, runRoute, acts
 * for the current map; it runs on start, on resume and after each title.
 */
public abstract class RouteQuestTask extends BaseTask {

    /**
     * True when the quest is done and is to be handed in; so the first visit talks to the NPC.
     */
    protected boolean questDone = true;

    protected abstract void runRoute();

    protected void step() {
        if (isActive()) {
            runRoute();
        }
    }

    public void start() {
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
            // On a map change the step is deferred through RouteStepAction rather than run at
            // once.
            setPendingAction(new RouteStepAction(this));
        }
    }

    public void onMessage(String message) {
        super.onMessage(message);
        if (message.indexOf("任务条件已满足") != -1) {
            // The flag is only ever set to true here.
            questDone = true;
        }
    }
}
