package unnamed;

import java.util.Vector;

public class RouteMap
{
    String area;
    int mapId;
    String label;
    Vector doors;
    private final XmlRouteTask owner;

    /**
     * The fields are first reset and then overwritten with the arguments, so the arguments win.
     */
    public RouteMap(XmlRouteTask task, String area, int mapId, String label)
    {
        super();
        owner = task;
        this.area = null;
        this.mapId = -1;
        this.label = null;
        doors = new Vector();
        this.area = area;
        this.mapId = mapId;
        this.label = label;
    }

    /**
     * Null doors are ignored.
     */
    public void addDoor(RouteDoor item) {
        if (item != null) {
            doors.addElement(item);
        }
    }

    public String toString() {
        // For example, "map move X 5" for area X and mapId 5.
        return "map move " + area + " " + mapId;
    }
}
