package unnamed;

/**
 * Selection listener of the 跑环 list: the chosen ring task becomes the controller's current one.
 */
class TaskSelectListener implements IndexListener
{
    private final RingTaskBase owner;

    TaskSelectListener(RingTaskBase owner)
    {
        this.owner = owner;
    }

    public void onIndexChanged(int oldIndex, int index)
    {
        // The new index is looked up in RingTaskBase's task list, so that list and the shown list
        // must keep the same order.
        RingTaskBase.setCurrentTask(owner, (RingTaskBase) RingTaskBase.getTaskList().elementAt(index));
    }
}
