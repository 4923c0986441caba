/*
 * Keeps BrightCrystalTask's hard-mode flag in step with a combo box: each action event turns hard
 * mode on exactly when index 0 is selected, and off otherwise.
 */
package unnamed;

class HardModeListener
    implements ActionListener
{
    private final ComboBox list;
    private final BrightCrystalTask owner;
    
    HardModeListener(BrightCrystalTask brightcrystaltask, ComboBox levelcombobox)
    {
        owner = brightcrystaltask;
        list = levelcombobox;
    }

    public void onEvent(ActionEvent event)
    {
        BrightCrystalTask.setHardMode(owner, list.getSelectedIndex() == 0);
    }
}
