/*
 * Copies the account text field into the shared BotConfig: on every data change, the field's
 * current text, trimmed, becomes the username, and both event arguments are ignored.
 */
package unnamed;

class AccountNameListener
    implements DataChangedListener
{
    private final T9TextField nameField;
    private final SettingsPanel owner;
    
    AccountNameListener(SettingsPanel settingsPanel, T9TextField textField)
    {
        owner = settingsPanel;
        nameField = textField;
    }

    public void dataChanged(int i, int j)
    {
        BotConfig.getInstance().setUsername(nameField.getText().trim());
    }
}
