package unnamed;

/**
 * A screen shown over the current one until one of its commands closes it; the screen behind is
 * then shown again.
 */
public class Dialog extends Screen {
    private Screen behind;
    private boolean finished;

    public Dialog(String title) {
        super(title);
        setLayout(new BorderLayout());
        if (title != null) {
            TextEditor label = new TextEditor(title, 1, title.length());
            label.setEditable(false);
            label.setInteractive(false);
            ((Container) getHeader()).add(label);
            add("North", getHeader());
        }
    }

    /**
     * Shows a message with an OK and, when given, a cancel command.
     */
    public static void show(String title, String text, String ok, String cancel) {
        Dialog dialog = new Dialog(title);
        TextEditor body = new TextEditor(text, 4, 4);
        body.setEditable(false);
        dialog.add("Center", body);
        if (cancel != null) {
            dialog.addCommand(new MenuItem(cancel));
        }
        dialog.addCommand(new MenuItem(ok));
        dialog.showDialog();
    }

    /**
     * Shows the given content with the given commands.
     */
    public static void show(String title, Container body, MenuItem[] commands) {
        Dialog dialog = new Dialog(title);
        dialog.add("Center", body);
        for (int i = commands.length - 1; i >= 0; i--) {
            dialog.addCommand(commands[i]);
        }
        dialog.showDialog();
    }

    private void showDialog() {
        behind = Toolkit.getInstance().getCurrentScreen();
        finished = false;
        start();
    }

    /**
     * Closes this dialog and shows the screen behind it again.
     */
    public void refresh() {
        finished = true;
        if (behind != null) {
            behind.refresh();
        }
    }

    public boolean isFinished() {
        return finished;
    }

    /**
     * A dialog kept open stays open when its commands run.
     */
    protected boolean isKeptOpen() {
        return false;
    }

    /**
     * Runs the command, then closes the dialog unless the command keeps dialogs open.
     */
    void fireCommand(MenuItem command) {
        super.fireCommand(command);
        if (command.isEnabled() && !isKeptOpen()) {
            refresh();
        }
    }

    public Style getBody() {
        return getSkin();
    }
}
