/*
 * Menu item bound to one slot on the pager's current page; when activated, it sends a map move
 * built from the pager's title and that slot's id.
 */
package unnamed;

import cn.jalvotia.robber.Robber;

public class MapMoveAction extends MenuItem
{

    public MapMoveAction(Robber robber, String text, MapPager mapPager, int position)
    {
        super(text);
        this.robber = robber;
        pager = mapPager;
        index = position;
    }

    public void onEvent(ActionEvent event)
    {
        // Nothing is sent while the robber has no connection; the id sent is -1 if the slot lies
        // past the end of the list.
        if(Robber.connectionOf(robber) != null)
            Robber.connectionOf(robber).sendCommand("map move " + pager.getTitle() + " " + pager.getId(index));
    }

    private final MapPager pager;
    private final int index;
    private final Robber robber;
}
