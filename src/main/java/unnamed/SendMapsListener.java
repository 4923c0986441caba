package unnamed;

class SendMapsListener implements IndexListener {
    private final SettingsPanel panel;

    SendMapsListener(SettingsPanel panel) {
        this.panel = panel;
    }

    /**
     * The list is 开, 关: index 0 turns the door data on.
     */
    public void onIndexChanged(int oldIndex, int newIndex) {
        // Every index other than 0, not only 1, turns sending off.
        BotConfig.getInstance().setSendMaps(newIndex == 0);
    }
}
