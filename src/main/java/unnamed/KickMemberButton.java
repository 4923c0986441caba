package unnamed;

import cn.jalvotia.robber.Robber;

public class KickMemberButton extends MenuItem
{

    /**
     * s becomes the menu label, and s1 is the command text that is sent, followed by a line
     * holding 1.
     */
    public KickMemberButton(Robber robber, String s, String s1)
    {
        super(s);
        this.robber = robber;
        message = s1;
    }

    public void onEvent(ActionEvent valueholder)
    {
        // Does nothing without a connection; otherwise sends the s1's number followed by a line
        // holding 1.
        if(Robber.connectionOf(robber) != null)
            Robber.connectionOf(robber).sendCommand(message + "\n1");
    }

    private final String message;
    private final Robber robber;
}
