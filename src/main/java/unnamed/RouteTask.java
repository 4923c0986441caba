/*
 * Adds a movement mode to XmlRouteTask, "go" by default or "fly". In go mode, map changes, queue
 * checks and next-step sends use the base class. Otherwise checkQueue calls onFlyUpdate, sendNext
 * calls onGoUpdate, and a map change in fly mode queues a RouteCheckAction. start, resume and an
 * emptied queue all re-run checkQueue, and arrivals go to the handleArrival hook.
 */
package unnamed;

public abstract class RouteTask extends XmlRouteTask
{
    protected String mode;

    public RouteTask()
    {
        mode = "go";
    }

    protected void onArrive(String stepName)
    {
        handleArrival(stepName);
    }

    protected void handleArrival(String stepName)
    {
    }

    protected void onFlyUpdate()
    {
    }

    protected void onGoUpdate()
    {
    }

    public void mapChanged(String previousMap, String map)
    {
        // The map text is recorded even while inactive, so later updates see the latest map.
        currentText = map;
        if(!isActive())
            return;
        // "go" uses the base handling, while "fly" queues a RouteCheckAction instead.
        if("go".equals(mode))
            super.mapChanged(previousMap, map);
        // A mode that is neither "go" nor "fly" only records the map here.
        if("fly".equals(mode))
            setPendingAction(new RouteCheckAction(this));
    }

    public void resume()
    {
        super.resume();
        checkQueue();
    }

    public void start()
    {
        super.start();
        checkQueue();
    }

    protected void checkQueue()
    {
        if(!isActive())
            return;
        if("go".equals(mode))
            super.checkQueue();
        else
            onFlyUpdate();
    }

    protected void sendNext()
    {
        if("go".equals(mode))
            super.sendNext();
        else
            onGoUpdate();
    }

    protected void onQueueEmpty()
    {
        super.onQueueEmpty();
        checkQueue();
    }

    public void pause()
    {
        super.pause();
        // Pending items are cleared after the base pause, so every pause starts empty.
        pendingSteps.removeAllElements();
    }

    public void addSettings(Container container)
    {
        super.addSettings(container);
        ListView comboBox = new ComboBox(new Object[] {
            "\u8d70", "\u98de"
        });
        // The listener receives this task; entry 0 and entry 1 are the two mode choices.
        comboBox.addChangeListener(new MoveModeListener(this));
        container.add(GameUtil.createSidePanel("\u6a21\u5f0f", comboBox, 50));
    }
}
