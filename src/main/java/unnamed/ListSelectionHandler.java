package unnamed;

class ListSelectionHandler implements IndexListener {

  private final ListPanel2 owner;

  ListSelectionHandler(ListPanel2 listPanel2) {
    owner = listPanel2;
  }

  /**
   * Selections are ignored while no equipment is selected. direction is not used.
   */
  public void onSelect(int direction, int index) {
    if ((EquipForgeTask.getSelectedEquip(owner.getTask())) != null) {
      owner.getTask().chooseEntry(EquipForgeTask.getSelectedEquip(owner.getTask()).entries.elementAt(index).toString());
    }
  }
}
