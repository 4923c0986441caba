package unnamed;

/**
 * Keeps the sea doors up to the chosen level: the doors of the higher levels are dropped from
 * sea map 201 (/sea.xml, where a door's code is its level).
 */
class LevelSelectionListener implements IndexListener {
    /**
     * In ascending order; selection index i keeps LEVELS[0] through LEVELS[i].
     */
    private static final String[] LEVELS = {"20", "29", "40", "45", "50", "55", "62"};

    private final WoodQuest quest;

    LevelSelectionListener(WoodQuest quest) {
        this.quest = quest;
    }

    public void onIndexChanged(int oldIndex, int newIndex) {
        StringBuffer config = new StringBuffer("201:");
        // E.g. newIndex 4 gives "201:55;62"; newIndex 6 gives "201:" and drops nothing.
        for (int i = newIndex + 1; i < LEVELS.length; i++) {
            // The separator goes only before the second and later codes.
            config.append(i > newIndex + 1 ? ";" : "").append(LEVELS[i]);
        }
        WoodQuest.setLevelConfig(quest, config.toString());
    }
}
