/*
 * Sets the forge task's stored maximum to 10 plus 5 for each step of the chosen index, so index 2
 * gives 20.
 */
package unnamed;

class StorageLimitListener implements IndexListener
{

    StorageLimitListener(EquipForgeTask equipforgetask)
    {
        task = equipforgetask;
    }

    public void onIndexChanged(int i, int j)
    {
        task.setMaxStored(10 + j * 5);
    }

    private final EquipForgeTask task;
}
