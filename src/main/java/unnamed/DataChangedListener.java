package unnamed;

/**
 * Told when the data of a list or text field changes: the kind of change and its index.
 */
public interface DataChangedListener {

    void dataChanged(int type, int index);
}
