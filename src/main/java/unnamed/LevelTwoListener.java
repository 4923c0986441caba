/*
 * When the selected index changes, parses the level-two list entry at the new index j as an
 * integer and sets it as the task's alternate round limit.
 */
package unnamed;

class LevelTwoListener implements IndexListener
{

    LevelTwoListener(EquipForgeTask owner)
    {
        task = owner;
    }

    public void onIndexChanged(int i, int j)
    {
        task.setRoundLimitAlt(Integer.parseInt(EquipForgeTask.getLevelTwoList().elementAt(j).toString()));
    }

    private final EquipForgeTask task;
}
