package unnamed;

class AccountNameListener
    implements DataChangedListener
{
    private final T9TextField nameField;
    private final SettingsPanel owner;
    
    AccountNameListener(SettingsPanel settingspanel, T9TextField t9textfield)
    {
        owner = settingspanel;
        nameField = t9textfield;
    }

    /**
     * Called on each text change. The username is stored trimmed.
     */
    public void dataChanged(int i, int j)
    {
        BotConfig.getInstance().setUsername(nameField.getText().trim());
    }
}
