/*
 * Links the fight-mode combo box to BattleManager: a second index argument of 1 turns auto-restart
 * on, and any other value turns it off.
 */
package unnamed;

class AutoFightListener
    implements IndexListener
{
    private final SettingsPanel owner;
    
    AutoFightListener(SettingsPanel settingspanel)
    {
        owner = settingspanel;
    }

    public void onIndexChanged(int i, int j)
    {
        BattleManager.getInstance().setAutoRestart(j == 1);
    }
}
