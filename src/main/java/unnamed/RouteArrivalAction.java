/*
 * Moves an XmlRouteTask along its queued steps, then reports arrival at the step it ends on.
 */
package unnamed;

class RouteArrivalAction implements Action {
    private final XmlRouteTask owner;

    RouteArrivalAction(XmlRouteTask task) {
        owner = task;
    }

    public void run() {
        // While busy and steps are queued, this run only takes the next step; arrival is reported
        // by a later run that finds none queued.
        if (owner.busy && !owner.pendingSteps.isEmpty()) {
            XmlRouteTask.setCurrentStep(owner, (RouteStep) owner.pendingSteps.firstElement());
            owner.pendingSteps.removeElementAt(0);
            return;
        } else {
            // Busy stays true only while a current step exists.
            owner.busy = XmlRouteTask.getCurrentStep(owner) != null;
        }
        if (owner.pendingSteps == null || XmlRouteTask.getCurrentStep(owner) == null) {
            return;
        }
        owner.onArrive(XmlRouteTask.getCurrentStep(owner).name);
    }

}
