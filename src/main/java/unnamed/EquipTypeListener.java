package unnamed;

/**
 * The equipment type list of the forge task: the chosen type becomes the task's equipment group,
 * its shop command, and the items the equipment list offers.
 */
class EquipTypeListener implements IndexListener {
    private final EquipForgeTask task;
    private final ComboBox equipList;

    EquipTypeListener(EquipForgeTask task, ComboBox equipList) {
        this.task = task;
        this.equipList = equipList;
    }

    public void onIndexChanged(int oldIndex, int newIndex) {
        EquipLevelBand entry = EquipForgeTask.setSelectedEquip(task, (EquipLevelBand) EquipForgeTask.getEquipTable().elementAt(newIndex));
        task.setEquipTypeCommand(entry.name);
        equipList.setModel(new ObservableList(entry.items));
        equipList.selectIndex(0);
    }
}
