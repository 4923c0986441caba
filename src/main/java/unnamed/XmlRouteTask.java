package unnamed;

import java.util.Vector;

/**
 * Walks a route loaded by MapLoader from getRouteResource. Each delivered group becomes route
 * steps: "map move" to its first map, then "t l" through every door. The first step is sent when
 * the data is loaded; each title hands the current step's name to onArrive, and sendNext sends the
 * following step.
 */
public abstract class XmlRouteTask extends BaseTask {

    /**
     * Number of groups the route data must hold.
     */
    int groupCount = 1;

    /**
     * Key of the starting group.
     */
    String startGroup;

    /**
     * 0: the start group and all later groups, 1: only the start group, other: all groups.
     */
    int groupMode = 0;

    Vector pendingSteps = new Vector();

    boolean busy = false;

    String currentText;

    private RouteStep currentStep;

    static RouteStep getCurrentStep(XmlRouteTask task) {
        return task.currentStep;
    }

    static void setCurrentStep(XmlRouteTask task, RouteStep step) {
        task.currentStep = step;
    }

    /**
     * @return the route resource
     */
    protected abstract String getRouteResource();

    /**
     * Called by MapLoader once per delivered group.
     */
    protected void addGroup(RouteGroup group) {
        prepareGroup(group);
        for (int i = 0; i < group.items.size(); i++) {
            RouteMap map = (RouteMap) group.items.elementAt(i);
            // Only a group's first map gets a move step; later maps are reached through doors.
            // Maps A with 2 doors and B with 1 give move A, then three door steps.
            if (i == 0) {
                pendingSteps.addElement(new RouteStep(this, map.mapName + map.mapId, map.toString()));
            }
            for (int j = 0; j < map.listeners.size(); j++) {
                RouteDoor door = (RouteDoor) map.listeners.elementAt(j);
                pendingSteps.addElement(new RouteStep(this, group.name + door.slot, door.toString()));
            }
        }
    }

    protected void prepareGroup(RouteGroup group) {
    }

    /**
     * Called on each title with the name of the current step.
     */
    protected void onArrive(String name) {
    }

    public void mapChanged(String previousMap, String map) {
        super.mapChanged(previousMap, map);
        if (isActive()) {
            setPendingAction(new RouteArrivalAction(this));
        }
    }

    /**
     * Loads the route when nothing is left of it, otherwise goes on with it: the step in progress
     * is sent again, and its next title hands it to onArrive.
     */
    protected void checkQueue() {
        if (!isActive()) {
            return;
        }
        // With nothing queued and no step in progress, the route loads on a new thread and
        // delivers groups through addGroup.
        if (currentStep == null && pendingSteps.isEmpty()) {
            new Thread(new MapLoader(this)).start();
        } else if (currentStep != null) {
            // busy is cleared before every send.
            busy = false;
            robber.getConnection().sendCommand(currentStep.text);
        } else {
            sendNext();
        }
    }

    protected void sendNext() {
        if (!isActive()) {
            return;
        }
        busy = false;
        // currentStep is cleared first, so an empty queue leaves it null and the next checkQueue
        // loads the route again.
        currentStep = null;
        if (!pendingSteps.isEmpty()) {
            currentStep = (RouteStep) pendingSteps.firstElement();
            pendingSteps.removeElementAt(0);
        }
        if (currentStep != null) {
            robber.getConnection().sendCommand(currentStep.text);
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
        // Clearing both leaves the state in which checkQueue loads the route anew.
        pendingSteps.removeAllElements();
        currentStep = null;
    }
}
