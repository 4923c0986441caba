package unnamed;

import java.util.Vector;

/**
 * name and title come from the constructor. entry stays null until assigned, and items starts
 * empty.
 */
public class RouteGroup {
    
    
	
    String name;
    String title;
    String entry;
    Vector items;

    void addItem(RouteMap map) {
        items.addElement(map);
    }

    RouteGroup(XmlRouteTask task, String id, String label) {
        owner = task;
        name = null;
        title = null;
        entry = null;
        items = new Vector();
        name = id;
        title = label;
    }

    private final XmlRouteTask owner;
}
