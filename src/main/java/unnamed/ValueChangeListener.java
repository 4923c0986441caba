package unnamed;

class ValueChangeListener implements IndexListener {
    private final SettingsPanel owner;

    ValueChangeListener(SettingsPanel owner) {
        this.owner = owner;
    }

    public void onIndexChanged(int lastIndex, int newIndex) {
        // The index is zero-based and the zone one-based: index 0 stores zone 1.
        BotConfig.getInstance().setZone(newIndex + 1);
    }
}
