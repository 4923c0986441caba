/*
 * Saves a new zone selection into the shared config, turning the zero-based index into a one-based
 * zone number.
 */
package unnamed;

class ZoneSelectListener implements IndexListener {
    private final SettingsPanel owner;

    ZoneSelectListener(SettingsPanel owner) {
        this.owner = owner;
    }

    public void onIndexChanged(int oldIndex, int newIndex) {
        BotConfig.getInstance().setZone(newIndex + 1);
    }
}
