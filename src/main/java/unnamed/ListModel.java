package unnamed;

/**
 * The items of a list or combo box and which one is selected.
 */
public interface ListModel {

    Object getItem(int index);

    int size();

    int getSelectedIndex();

    void setSelectedIndex(int index);

    /**
     * addListener takes data changes, while addChangeListener takes selection changes.
     */
    void addListener(DataChangedListener listener);

    void removeListener(DataChangedListener listener);

    void addChangeListener(IndexListener listener);

    void removeChangeListener(IndexListener listener);
}
