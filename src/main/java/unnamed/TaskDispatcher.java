package unnamed;

class TaskDispatcher implements Action {
    private final MessageSession owner;

    TaskDispatcher(MessageSession session) {
        owner = session;
    }

    public void run() {
        // While busy, each run moves the next pending item into current and stops.
        if (((MessageSession) owner).busy && !owner.pendingItems.isEmpty()) {
            MessageSession.setCurrent(owner, (ListItem) owner.pendingItems.firstElement());
            owner.pendingItems.removeElementAt(0);
            return;
        } else {
            ((MessageSession) owner).busy = MessageSession.getCurrent(owner) != null;
        }
        if (owner.pendingItems == null || MessageSession.getCurrent(owner) == null) {
            return;
        }
        owner.sendText(MessageSession.getCurrent(owner).name);
    }

}
