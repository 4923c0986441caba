package unnamed;

import cn.jalvotia.robber.Robber;

public class KickMemberButton extends MenuItem
{

    public KickMemberButton(Robber robber, String label, String member)
    {
        super(label);
        this.robber = robber;
        memberNo = member;
    }

    public void onEvent(ActionEvent event)
    {
        // Does nothing without a connection; otherwise sends the member's number followed by a line
        // holding 1.
        if(Robber.connectionOf(robber) != null)
            Robber.connectionOf(robber).sendCommand(memberNo + "\n1");
    }

    private final String memberNo;
    private final Robber robber;
}
