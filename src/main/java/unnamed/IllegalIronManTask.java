/*
 * Follows the route loaded from /hd2.xml as a single group starting at "hd2", sending the next
 * step on each arrival and an NPC command when the queue empties.
 */
package unnamed;

public class IllegalIronManTask extends XmlRouteTask {

    public IllegalIronManTask() {
        groupCount = 1;
        startGroup = "hd2";
    }

    public void resume() {
        super.resume();
        checkQueue();
    }

    public void start() {
        super.start();
        checkQueue();
    }

    public void stop() {
        super.stop();
    }

    protected void onArrive(final String text) {
        sendNext();
    }

    protected void onQueueEmpty() {
        super.onQueueEmpty();
        robber.getConnection().sendCommand("npc 1000 0\n1");
    }

    protected String getRouteResource() {
        return "/hd2.xml";
    }

    public String toString() {
        return "非法铁人";
    }

}
