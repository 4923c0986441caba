package unnamed;

class RunAction implements Action {

    private final FishQuestHandler target;

    RunAction(FishQuestHandler task) {
        target = task;
    }

    public void run() {
        target.handleNpc();
    }
}
