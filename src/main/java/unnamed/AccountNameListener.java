package unnamed;

class AccountNameListener
    implements CursorListener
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
    public void cursorChanged(int i, int j)
    {
        BotConfig.getInstance().setUsername(nameField.getText().trim());
    }
}
