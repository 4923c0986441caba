package unnamed;

/**
 * Sets the fire task's starting group from the 初始 list.
 */
class InitialMapListener implements IndexListener {
    private final FireTask task;

    InitialMapListener(FireTask task) {
        this.task = task;
    }

    public void onIndexChanged(int oldIndex, int newIndex) {
        // List entries must be NamedOption. Each entry's key becomes the start group.
        task.startGroup = ((NamedOption) FireTask.getMapList().elementAt(newIndex)).key;
    }
}
