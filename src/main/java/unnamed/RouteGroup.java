/*
 * A named, titled list of RouteMap entries belonging to an XmlRouteTask, appended in order by
 * addItem.
 */
package unnamed;

import java.util.Vector;

public class RouteGroup {
    
    
	
    String name;
    String title;
    String extra;
    Vector items;

    void addItem(RouteMap mapmovetarget) {
        items.addElement(mapmovetarget);
    }

    /**
     * Extra starts null; only name and title come from the arguments.
     */
    RouteGroup(XmlRouteTask msgsession, String s, String s1) {
        owner = msgsession;
        name = null;
        title = null;
        extra = null;
        items = new Vector();
        name = s;
        title = s1;
    }

    private final XmlRouteTask owner;
}
