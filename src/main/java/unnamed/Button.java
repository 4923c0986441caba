package unnamed;

import javax.microedition.lcdui.Canvas;
import java.util.Vector;

/**
 * A button: a label that takes the focus and tells its action listeners when fire is released on
 * it or it is tapped.
 */
public class Button extends Label {
    private final Vector listeners = new Vector();

    public Button(String text) {
        super(text);
        // Marked interactive so it can take the focus.
        setInteractive(true);
    }

    public void addActionListener(ActionListener listener) {
        listeners.addElement(listener);
    }

    /**
     * One event, with this button as its value, is shared by all listeners.
     */
    private void fireAction() {
        ActionEvent event = new ActionEvent(this);
        for (int i = 0; i < listeners.size(); i++) {
            ((ActionListener) listeners.elementAt(i)).onEvent(event);
        }
    }

    public void onKeyUp(int key) {
        // Fires on key release, not on press, and only for the FIRE game action.
        if (Toolkit.getInstance().getGameAction(key) == Canvas.FIRE) {
            fireAction();
        }
    }

    public void onMouseReleased(int x, int y) {
        // A release outside the button does nothing.
        if (containsPoint(x, y)) {
            fireAction();
        }
    }
}
