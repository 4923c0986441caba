package unnamed;

/**
 * Action that hands NPC handling to the fish quest handler.
 */
class FishQuestNpcAction implements Action {
    private final FishQuestHandler target;

    FishQuestNpcAction(FishQuestHandler target) {
        this.target = target;
    }

    public void run() {
        target.handleNpc();
    }
}
