package unnamed;

class ItemSelectCallback implements IndexListener
{

    ItemSelectCallback(EquipForgeTask equipforgetask)
    {
        task = equipforgetask;
    }

    public void onIndexChanged(int i, int j)
    {
        // The j-th level-two entry must parse as an integer or this throws NumberFormatException.
        task.setRoundLimitAlt(Integer.parseInt(EquipForgeTask.getLevelTwoList().elementAt(j).toString()));
    }

    private final EquipForgeTask task;
}
