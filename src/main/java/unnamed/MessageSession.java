package unnamed;

import java.util.Vector;

/**
 * Walks a route loaded by MapLoader from getServerName. Each delivered group becomes route items:
 * "map move" to its first map, then "t l" through every door. The first item is sent when the
 * data is loaded; each title hands the current item's name to sendText, and sendNext sends the
 * following item.
 */
public abstract class MessageSession extends BaseTask {

    /**
     * Number of groups the route data must hold.
     */
    int sequence = 1;

    /**
     * Key of the starting group.
     */
    String prefix;

    /**
     * 0: the prefix group and all later groups, 1: only the prefix group, other: all groups.
     */
    int index = 0;

    Vector pendingItems = new Vector();

    boolean busy = false;

    String currentText;

    private ListItem current;

    static ListItem getCurrent(MessageSession session) {
        return session.current;
    }

    static void setCurrent(MessageSession session, ListItem item) {
        session.current = item;
    }

    /**
     * @return the route resource
     */
    protected abstract String getServerName();

    /**
     * Called by MapLoader once per delivered group.
     */
    protected void handleMessage(TaskEntry entry) {
        linkNodes(entry);
        for (int i = 0; i < entry.items.size(); i++) {
            MapMoveTarget map = (MapMoveTarget) entry.items.elementAt(i);
            if (i == 0) {
                pendingItems.addElement(new ListItem(this, map.mapName + map.mapId, map.toString()));
            }
            for (int j = 0; j < map.listeners.size(); j++) {
                LevelEntry door = (LevelEntry) map.listeners.elementAt(j);
                pendingItems.addElement(new ListItem(this, entry.name + door.slot, door.toString()));
            }
        }
    }

    protected void linkNodes(TaskEntry entry) {
    }

    /**
     * Called on each title with the name of the current item.
     */
    protected void sendText(String name) {
    }

    public void mapChanged(String command, String result) {
        super.mapChanged(command, result);
        if (isActive()) {
            setPendingAction(new TaskDispatcher(this));
        }
    }

    /**
     * Loads the route when nothing is left of it, otherwise goes on with it: the item in progress
     * is sent again, and its next title hands it to sendText.
     */
    protected void checkQueue() {
        if (!isActive()) {
            return;
        }
        if (current == null && pendingItems.isEmpty()) {
            new Thread(new MapLoader(this)).start();
        } else if (current != null) {
            busy = false;
            robber.getConnection().sendCommand(current.text);
        } else {
            sendNext();
        }
    }

    protected void sendNext() {
        if (!isActive()) {
            return;
        }
        busy = false;
        current = null;
        if (!pendingItems.isEmpty()) {
            current = (ListItem) pendingItems.firstElement();
            pendingItems.removeElementAt(0);
        }
        if (current != null) {
            robber.getConnection().sendCommand(current.text);
        } else {
            onQueueEmpty();
        }
    }

    protected void onQueueEmpty() {
    }

    /**
     * A stop ends the walk; the next start loads the route again.
     */
    public void stop() {
        super.stop();
        pendingItems.removeAllElements();
        current = null;
    }
}
