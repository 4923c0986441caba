/*
 * When the first-level combo changes, the chosen entry is parsed as an int k and set as the task's
 * round limit. k is then used to rebuild the shared second-level list as the values k through 8,
 * and the second combo gets a fresh model with index 1 selected.
 */
package unnamed;

class LevelOneListener
    implements IndexListener
{
    private final ComboBox levelTwoCombo;
    private final EquipForgeTask owner;
    
    LevelOneListener(EquipForgeTask task, ComboBox combo)
    {
        owner = task;
        levelTwoCombo = combo;
    }

    public void onIndexChanged(int i, int j)
    {
        int k = Integer.parseInt(EquipForgeTask.getLevelOneList().elementAt(j).toString());
        owner.setRoundLimit(k);
        EquipForgeTask.getLevelTwoList().removeAllElements();
        // With k = 6 the list becomes 6, 7, 8, and index 1 selects 7.
        for(int l = k; l < 9; l++)
            EquipForgeTask.getLevelTwoList().addElement(new Integer(l));

        levelTwoCombo.setModel(new ObservableList(EquipForgeTask.getLevelTwoList()));
        levelTwoCombo.selectIndex(1);
    }
}
