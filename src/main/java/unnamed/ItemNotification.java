/*
 * A Runnable that carries an item-inserted notice for later: run passes the stored list and both
 * ints to ObservableList.deliverItemInserted.
 */
package unnamed;

class ItemNotification
    implements Runnable
{
    private final ObservableList list;
    private final int x;
    private final int y;
    
    ItemNotification(ObservableList observablelist, int i, int j)
    {
        list = observablelist;
        x = i;
        y = j;
    }

    public void run()
    {
        ObservableList.deliverItemInserted(list, x, y);
    }
}
