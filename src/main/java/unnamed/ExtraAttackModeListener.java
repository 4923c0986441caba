package unnamed;

class ExtraAttackModeListener implements IndexListener {
    private final SettingsPanel panel;

    ExtraAttackModeListener(SettingsPanel panel) {
        this.panel = panel;
    }

    /**
     * The chosen skill becomes the deputy's attack target.
     */
    public void onIndexChanged(int oldIndex, int newIndex) {
        BattleManager.getInstance().setPetTarget(SettingsPanel.getAttackModesExtra().elementAt(newIndex).toString());
    }
}
