/*
 * Writes the second index plus one into the BotConfig instance's char id, so index 0 sets 1.
 */
package unnamed;

// 选择变化时设置 charId（序号从 1 开始）
class RoleSelectListener implements IndexListener {
    // Outer class instance.
    private final SettingsPanel forgeLevel1;

    RoleSelectListener(SettingsPanel forgeLevel1) {
        this.forgeLevel1 = forgeLevel1;
    }

    public void onIndexChanged(int index1, int index2) {
        BotConfig.getInstance().setCharId(index2 + 1);
    }
}
