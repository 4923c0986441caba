package unnamed;

/**
 * Told when the data of a list or text field changes: the kind of change and its index.
 */
public interface CursorListener {

    void cursorChanged(int type, int index);
}
