package unnamed;

public class DeliveryTask extends RouteTask
{
    private int counter;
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

    public void onNpc(int i, String s)
    {
        super.onNpc(i, s);
        int j = s.indexOf("\u9001\u9910");
        if(j != -1)
        {
            // 93 is ']' and 91 is '['. This takes the last bracketed token before the keyword,
            // e.g. "[~q12]" gives "q12" once the '~' is dropped.
            int k = s.lastIndexOf(93, j - 1);
            int l = s.lastIndexOf(91, k - 1);
            if(k != -1 && l != -1 && l < k)
            {
                String s1 = s.substring(l + 1, k);
                if(s1.startsWith("~"))
                    s1 = s1.substring(1);
                // Only tokens starting with "q" become the pending NPC.
                if(s1.startsWith("q"))
                {
                    pendingNpc = s1;
                    setPendingAction(new DeliveryNpcAction(this));
                }
            }
        }
    }

    public void onMessage(String s)
    {
        super.onMessage(s);
        if(s.indexOf("\u5411\u70ed\u8840\u9910\u5385\u8001\u677f\u62a5\u544a\u3002") != -1)
            sendNext();
    }

    public void onNotice(String s)
    {
        super.onNotice(s);
        if(s.indexOf("\u9886\u53d6\u8dd1\u73af\u4efb\u52a1") != -1 && s.indexOf("\u9001\u9910") != -1)
            sendNext();
    }

    /**
     * Sends the pending NPC command unless the reply is jsh103, otherwise moves on.
     **/
    protected void handleArrival(String s)
    {
        super.handleArrival(s);
        if(pendingNpc != null && !"jsh103".equals(s))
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
        // 1001 is used only when the last step taken was case 3 and the text lacks the prefix.
        // Otherwise 1000 is used.
        if((counter - 1) % 4 == 3 && currentText != null && !currentText.startsWith("\u70ed\u8840\u9910\u5385"))
            i = 1001;
        robber.getConnection().sendCommand("npc " + i + " " + pendingNpc + "\n1");
        // Cleared so the same NPC command is sent only once.
        pendingNpc = null;
    }

    protected String getRouteResource() {
        // Cycles through "/rs1.xml" to "/rs4.xml", advancing the shared counter.
        int i = counter++ % 4 + 1;
        return "/rs" + i + ".xml";
    }

    public String toString() {
        return "\u9001\u9910\u4efb\u52a1";
    }

    /**
     * Package accessor for the private sendNpc.
     */
    static void sendNpcFor(DeliveryTask deliverytask)
    {
        deliverytask.sendNpc();
    }
}
