package unnamed;

/**
 * Runs the fish quest task's step.
 */
class FishQuestStepAction implements Action {
    private final FishQuestTask target;

    FishQuestStepAction(FishQuestTask target) {
        this.target = target;
    }

    public void run() {
        target.step();
    }
}
