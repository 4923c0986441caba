package unnamed;

class HostSelectListener implements IndexListener {
    private final SettingsPanel panel;

    HostSelectListener(SettingsPanel panel) {
        this.panel = panel;
    }

    /**
     * The chosen entry of the server address list becomes the host.
     */
    public void onIndexChanged(int oldIndex, int newIndex) {
        // newIndex must lie within the address list, or elementAt throws.
        BotConfig.getInstance().setHost(SettingsPanel.getServerAddresses().elementAt(newIndex).toString());
    }
}
