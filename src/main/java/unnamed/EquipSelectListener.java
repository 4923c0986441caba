package unnamed;

class EquipSelectListener implements IndexListener {

  private final EquipForgeTask owner;

  EquipSelectListener(EquipForgeTask task) {
    owner = task;
  }

  /**
   * Selections are ignored while no equipment is selected. direction is not used.
   */
  public void onIndexChanged(int direction, int index) {
    if ((EquipForgeTask.getSelectedEquip(owner)) != null) {
      owner.setTargetName(EquipForgeTask.getSelectedEquip(owner).items.elementAt(index).toString());
    }
  }
}
