package unnamed;

class ToggleSwitchListener
    implements Listener
{
    private final LevelComboBox list;
    private final BrightCrystalTask owner;
    
    ToggleSwitchListener(BrightCrystalTask brightcrystaltask, LevelComboBox levelcombobox)
    {
        owner = brightcrystaltask;
        list = levelcombobox;
    }

    public void onEvent(ValueHolder holder)
    {
        // Only the first entry turns hard mode on; any other entry turns it off.
        BrightCrystalTask.setHardMode(owner, list.getSelectedIndex() == 0);
    }
}
