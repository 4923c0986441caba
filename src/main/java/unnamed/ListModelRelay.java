package unnamed;

/**
 * ListView.setModel adds it to the model and removes it when the model is replaced.
 */
class ListModelRelay implements IndexListener, DataChangedListener {
    private final ListView list;

    ListModelRelay(ListView list) {
        this.list = list;
    }

    /**
     * A selection change hands both indexes to the list; a data change only has it lay out again.
     */
    public void onIndexChanged(int oldIndex, int newIndex) {
        list.onSelectionChanged(oldIndex, newIndex);
    }

    /**
     * The type and index are ignored; any change remeasures the whole list.
     */
    public void dataChanged(int type, int index) {
        list.onDataChanged();
    }
}
