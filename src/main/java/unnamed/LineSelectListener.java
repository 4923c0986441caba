/*
 * Writes the second index plus one into the BotConfig instance's role id, so index 0 sets 1.
 */
package unnamed;

// 选择变化时设置 roleId（序号从 1 开始）
class LineSelectListener implements IndexListener {
    // Outer class instance.
    private final SettingsPanel forgeCount1;

    LineSelectListener(SettingsPanel forgeCount1) {
        this.forgeCount1 = forgeCount1;
    }

    public void onIndexChanged(int index1, int index2) {
        BotConfig.getInstance().setRoleId(index2 + 1);
    }
}
