/*
 * Menu entry that shuts the application down: it asks the MIDlet to destroy itself, closes the
 * open game connection if there is one, then tells the platform the MIDlet has finished.
 */
package unnamed;

import cn.jalvotia.robber.Robber;

import javax.microedition.io.Connection;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

class ExitAction extends MenuItem {
	private final ExitConfirmAction confirm;

	ExitAction(ExitConfirmAction confirm, String text) {
		super(text);
		this.confirm = confirm;
	}

    public void onEvent(ActionEvent event) {
        // A failure here is printed and the shutdown still goes on.
        try {
            ExitConfirmAction.getRobber(confirm).destroyApp(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Robber.connectionOf(ExitConfirmAction.getRobber(confirm)) != null) {
            try {
                Connection conn = Robber.connectionOf(ExitConfirmAction.getRobber(confirm)).getConnection();
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ((MIDlet) ExitConfirmAction.getRobber(confirm)).notifyDestroyed();
    }
}
