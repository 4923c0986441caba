/*
 * A route map: its name, id, label and attached doors; toString gives the "map move name id"
 * command text.
 */
package unnamed;

import java.util.Vector;

public class RouteMap
{
    String mapName;
    int mapId;
    String label;
    Vector listeners;
    private final XmlRouteTask owner;

    public RouteMap(XmlRouteTask messagesession, String mapName, int mapId, String label)
    {
        super();
        owner = messagesession;
        this.mapName = null;
        this.mapId = -1;
        this.label = null;
        listeners = new Vector();
        this.mapName = mapName;
        this.mapId = mapId;
        this.label = label;
    }

    public void addListener(RouteDoor item) {
        // Null doors are dropped, so every entry in the list is a real door.
        if (item != null) {
            listeners.addElement(item);
        }
    }

    public String toString() {
        return "map move " + mapName + " " + mapId;
    }
}
