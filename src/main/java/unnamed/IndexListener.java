package unnamed;

/**
 * Told when a selected index changes.
 */
public interface IndexListener {

    /**
     * The implementations shown here read only newIndex.
     */
    void onIndexChanged(int oldIndex, int newIndex);
}
