/*
 * Listens to the attack-mode choice and hands BattleManager the text of the newly chosen entry,
 * looked up in SettingsPanel's static list; the old index is ignored.
 */
package unnamed;

class AttackModeListener implements IndexListener {
    private final SettingsPanel panel;

    AttackModeListener(SettingsPanel panel) {
        this.panel = panel;
    }

    /**
     * The chosen skill becomes the player's attack target.
     */
    public void onIndexChanged(int oldIndex, int newIndex) {
        BattleManager.getInstance().setAttackTarget(SettingsPanel.getAttackModes().elementAt(newIndex).toString());
    }
}
