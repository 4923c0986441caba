package unnamed;

class AutoFlagListener
    implements IndexListener
{
    private final SettingsPanel owner;
    
    AutoFlagListener(SettingsPanel settingspanel)
    {
        owner = settingspanel;
    }

    public void onIndexChanged(int i, int j)
    {
        // Only index 1 turns auto-restart on; any other index turns it off.
        BattleManager.getInstance().setAutoRestart(j == 1);
    }
}
