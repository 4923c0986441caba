package unnamed;

import cn.jalvotia.robber.Robber;

public class JoinTargetButton extends MenuItem {
    /**
     * Sent on its own as the command line when the entry is pressed.
     */
    private final int rowId;
    private final Robber robber;

    public JoinTargetButton(Robber source, String title, int row) {
        super(title);
        robber = source;
        rowId = row;
    }

    /**
     * 事件
     */
    public void onEvent(ActionEvent event) {
        // Sends the row number as a line, only when the robber has a connection.
        if (Robber.connectionOf(robber) != null) {
            // Sent as plain decimal text. Row 3 sends "3".
            Robber.connectionOf(robber).sendCommand(rowId + "");
        }
    }
}
