package unnamed;

import java.util.Enumeration;
import java.util.Vector;

/**
 * List model that notifies listeners about inserted items and selection
 * changes.
 */
public class ObservableList implements ListModel {
    /**
     * Items held by this list.
     */
    private Vector items;

    /**
     * Listeners notified when the selection changes.
     */
    private Vector changeListeners = new Vector();

    /**
     * Listeners notified when items are inserted.
     */
    private Vector listeners = new Vector();

    /**
     * Index of the selected item.
     */
    private int selectedIndex = 0;

    /**
     * Creates a new empty list.
     */
    public ObservableList() {
        items = new Vector();
    }

    /**
     * Creates a new list backed by the given vector.
     *
     * @param someItems The vector data backing this list.
     */
    public ObservableList(Vector someItems) {
        // Shares the given vector, so changes made through either side are visible to the other.
        items = someItems;
    }

    /**
     * Creates a new list from an array of objects. A null array gives a list
     * holding one empty string.
     *
     * @param objects The array to copy
     */
    public ObservableList(Object[] objects) {
        items = toVector(objects);
    }

    /**
     * Copies an array of objects into a new vector.
     *
     * @param objects The objects to copy.
     */
    private static Vector toVector(Object[] objects) {
        // A null array yields one empty-string item, so the list has size 1, not 0.
        if (objects == null) {
            objects = new Object[]{""};
        }

        Vector table = new Vector(objects.length);

        for (int i = 0; i < objects.length; i++) {
            table.addElement(objects[i]);
        }

        return table;
    }

    /**
     * Returns the item at the given index.
     *
     * @param anIndex The index to find.
     * @return The item, or null if the index is out of range.
     */
    public Object getItem(int anIndex) {
        // Out-of-range indexes, including negative ones, return null instead of throwing.
        if (anIndex < size() && anIndex >= 0) {
            return items.elementAt(anIndex);
        }

        return null;
    }

    /**
     * Returns the number of items in this list.
     *
     * @return The number of items in this list.
     */
    public int size() {
        return items.size();
    }

    /**
     * Returns the selected index.
     *
     * @return The selected index.
     */
    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Inserts an item at the given index and notifies the listeners. Nothing
     * happens if the index is beyond the end of the list.
     *
     * @param item The item to add to the list.
     * @param index    The index into the list.
     */
    public void insertItem(Object item, int index) {
        // An index equal to size() appends. A larger index is silently ignored, while a negative
        // one makes Vector.insertElementAt throw.
        if (index <= items.size()) {
            items.insertElementAt(item, index);
            notifyItemInserted(1, index);
        }
    }

    /**
     * Sets the selected index and notifies the change listeners.
     *
     * @param anIdx The new selected index.
     */
    public void setSelectedIndex(int anIdx) {
        // The value is not range-checked, and listeners are notified even when the index is
        // unchanged.
        final int prev = selectedIndex;

        selectedIndex = anIdx;

        notifyChanged(prev, selectedIndex);
    }

    /**
     * Adds a listener that is notified when items are inserted.
     *
     * @param aListener The listener to add.
     */
    public void addListener(DataChangedListener aListener) {
        listeners.addElement(aListener);
    }

    /**
     * Removes a listener that is notified when items are inserted.
     *
     * @param aListener The listener to remove.
     */
    public void removeListener(DataChangedListener aListener) {
        listeners.removeElement(aListener);
    }

    /**
     * @param type The kind of the change.
     * @param index The index of the insertion.
     */
    private void notifyItemInserted(int type, int index) {
        // Off the event thread the notification is deferred to it.
        if (!Toolkit.getInstance().isMainThread()) {
            Toolkit.getInstance().post(new ItemNotification(this, type, index));
            return;
        }

        // size() is reread on every pass, so a listener added during delivery is also called.
        for (int i = 0; i < listeners.size(); i++) {
            DataChangedListener listener = (DataChangedListener) listeners.elementAt(i);
            listener.dataChanged(type, index);
        }
    }

    /**
     * Adds a listener that is notified when the selected index changes.
     *
     * @param aListener The index listener to add.
     */
    public void addChangeListener(IndexListener aListener) {
        changeListeners.addElement(aListener);
    }

    /**
     * Removes a listener that is notified when the selected index changes.
     *
     * @param aListener The index listener to remove.
     */
    public void removeChangeListener(IndexListener aListener) {
        changeListeners.removeElement(aListener);
    }

    /**
     * The selected index has changed.
     *
     * @param aOldIdx The former selected index.
     * @param aNewIdx The new selected index.
     */
    private void notifyChanged(int aOldIdx, int aNewIdx) {
        for (Enumeration e = changeListeners.elements(); e.hasMoreElements(); ) {
            IndexListener listener = (IndexListener) e.nextElement();
            listener.onIndexChanged(aOldIdx, aNewIdx);
        }
    }

    /**
     * Routes back into notifyItemInserted, which checks the thread again.
     */
    static void deliverItemInserted(ObservableList list, int type, int index) {
        list.notifyItemInserted(type, index);
    }
}
