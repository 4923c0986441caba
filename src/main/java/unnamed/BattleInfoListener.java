/*
 * Turns index changes into the global verbose setting: a value of 1 enables it, and any other
 * value disables it.
 */
package unnamed;

class BattleInfoListener implements IndexListener
{
    private final SettingsPanel owner;

    BattleInfoListener(SettingsPanel owner)
    {
        this.owner = owner;
    }

    public void onIndexChanged(int index, int newValue)
    {
        BotConfig.getInstance().setVerbose(newValue == 1);
    }
}
