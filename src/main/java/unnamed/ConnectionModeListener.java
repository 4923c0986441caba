package unnamed;

class ConnectionModeListener implements IndexListener {
    private final SettingsPanel panel;

    ConnectionModeListener(SettingsPanel panel, ComboBox hostBox) {
        this.panel = panel;
    }

    /**
     * Index 0 is 高速 (mode 1, socket), index 1 is 代理 (mode 2).
     */
    public void onIndexChanged(int oldIndex, int newIndex) {
        BotConfig.getInstance().setMode(newIndex + 1);
    }
}
