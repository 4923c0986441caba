package unnamed;

import cn.jalvotia.robber.Robber;

import javax.microedition.io.Connection;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

class ExitAction extends MenuItem {
	private final ExitConfirmAction midlet;

	ExitAction(ExitConfirmAction midlet, String text) {
		super(text);
		this.midlet = midlet;
	}

    public void onEvent(ActionEvent event) {
        try {
            ExitConfirmAction.getRobber(midlet).destroyApp(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Robber.connectionOf(ExitConfirmAction.getRobber(midlet)) != null) {
            try {
                Connection conn = Robber.connectionOf(ExitConfirmAction.getRobber(midlet)).getConnection();
                if (conn != null) {
                    Connection connection = conn;
                    if (connection != null) {
                        Connection connection1 = connection;
                        if (connection1 != null) {
                            Connection connection2 = connection1;
                            if (connection2 != null)
                                connection2.close();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ((MIDlet) ExitConfirmAction.getRobber(midlet)).notifyDestroyed();
    }
}
