package unnamed;

class DeputyAttackModeListener implements IndexListener {
    private final SettingsPanel panel;

    DeputyAttackModeListener(SettingsPanel panel) {
        this.panel = panel;
    }

    /**
     * The chosen skill becomes the deputy's attack target.
     */
    public void onIndexChanged(int oldIndex, int newIndex) {
        BattleManager.getInstance().setPetTarget(SettingsPanel.getDeputyAttackModes().elementAt(newIndex).toString());
    }
}
