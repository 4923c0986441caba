/*
 * Runs a delivery loop on top of RouteTask, starting in fly mode with the "jsh" group. NPC text is
 * scanned for the task keyword, and the bracketed id in front of it is kept as pendingNpc while a
 * DeliveryNpcAction is queued. Arrivals and fly updates can then send that id through sendNpc, and
 * matching messages and notices call sendNext. In fly mode sendNext reaches onGoUpdate. That
 * method asks for a move to jsh 107 when off the expected map, or cycles four steps when on it,
 * using the counter that getRouteResource also advances.
 */
package unnamed;

public class DeliveryTask extends RouteTask
{
    /**
     * Rises by one for each onGoUpdate step and each getRouteResource call; sendNpc reads counter
     * - 1 to learn the last value used.
     */
    private int counter;
    /**
     * Holds the id from the last matching NPC text until sendNpc sends it and sets this back to
     * null.
     */
    private String pendingNpc;

    public DeliveryTask()
    {
        counter = 0;
        pendingNpc = null;
        groupCount = 1;
        startGroup = "jsh";
        // Starts in fly mode. addSettings is overridden empty, so no mode selector is added.
        super.mode = "fly";
    }

    public void addSettings(Container container)
    {
    }

    public void onNpc(int npcId, String text)
    {
        super.onNpc(npcId, text);
        int keywordAt = text.indexOf("\u9001\u9910");
        if(keywordAt != -1)
        {
            // 93 and 91 are the char codes of ']' and '['. The closing bracket is searched for
            // before the keyword, and the opening bracket before that. For "[~q12]" followed by
            // the keyword, end is 5 and start is 0, so the token is "~q12" and then "q12".
            int end = text.lastIndexOf(93, keywordAt - 1);
            int start = text.lastIndexOf(91, end - 1);
            if(end != -1 && start != -1 && start < end)
            {
                String token = text.substring(start + 1, end);
                if(token.startsWith("~"))
                    token = token.substring(1);
                // A token that does not start with "q" after the optional "~" is dropped, and
                // nothing is queued.
                if(token.startsWith("q"))
                {
                    pendingNpc = token;
                    setPendingAction(new DeliveryNpcAction(this));
                }
            }
        }
    }

    public void onMessage(String message)
    {
        super.onMessage(message);
        if(message.indexOf("\u5411\u70ed\u8840\u9910\u5385\u8001\u677f\u62a5\u544a\u3002") != -1)
            sendNext();
    }

    public void onNotice(String notice)
    {
        super.onNotice(notice);
        if(notice.indexOf("\u9886\u53d6\u8dd1\u73af\u4efb\u52a1") != -1 && notice.indexOf("\u9001\u9910") != -1)
            sendNext();
    }

    /**
     * Sends the pending NPC command unless the reply is jsh103, otherwise moves on.
     **/
    protected void handleArrival(String stepName)
    {
        super.handleArrival(stepName);
        if(pendingNpc != null && !"jsh103".equals(stepName))
        {
            sendNpc();
        } else
        {
            sendNext();
        }
    }

    protected void onFlyUpdate()
    {
        super.onFlyUpdate();
        if(!isActive())
            return;
        if(currentText != null && pendingNpc != null)
            sendNpc();
        else
            sendNext();
    }

    protected void onGoUpdate() {
        super.onGoUpdate();
        if(!isActive())
            return;
        if(currentText == null) {
            robber.getConnection().sendMapMove("jsh", 107);
        } else if(!currentText.startsWith("\u70ed\u8840\u9910\u5385")) {
            robber.getConnection().sendMapMove("jsh", 107);
        } else {
            // cycles through four route commands
            int i = -1;
            // The counter is shared with getRouteResource, and both advance it. The steps here run
            // 104, 115, 109, 112.
            switch(counter++ % 4)
            {
            case 0:
                i = 104;
                break;

            case 1:
                i = 115;
                break;

            case 2:
                i = 109;
                break;

            case 3:
                i = 112;
                break;

            default:
                break;
            }
            robber.getConnection().sendMapMove("jsh", i);
        }
    }

    private void sendNpc() {
        int i = 1000;
        // Choosing 1001 needs the last counter value to be 3 mod 4 and a known map whose text
        // lacks the expected prefix; every other case sends 1000.
        if((counter - 1) % 4 == 3 && currentText != null && !currentText.startsWith("\u70ed\u8840\u9910\u5385"))
            i = 1001;
        robber.getConnection().sendCommand("npc " + i + " " + pendingNpc + "\n1");
        pendingNpc = null;
    }

    protected String getRouteResource() {
        int i = counter++ % 4 + 1;
        return "/rs" + i + ".xml";
    }

    public String toString() {
        return "\u9001\u9910\u4efb\u52a1";
    }

    static void sendNpcFor(DeliveryTask deliverytask)
    {
        deliverytask.sendNpc();
    }
}
