package unnamed;

import cn.jalvotia.robber.Robber;

/**
 * The main screen: the chat log filling the screen, its main menu with the sub-menus, and two soft
 * keys. Outside menu mode they open the menu and exit; in menu mode, while the view shows the menu
 * or a choice list, they select and go back. The view ends menu mode when its menu or list closes.
 */
public class GameController extends Screen implements VoidCallback {
    private final Robber robber = Robber.getInstance();
    private final ChatView view;
    private boolean menuMode = false;
    private final MenuItem[] keys;
    private final MenuItem[] menuKeys;

    public GameController(ChatView view) {
        super(null);
        this.view = view;
        setLayout(new BorderLayout());
        add("Center", (Widget) view);
        ((TextWrapPanel) view).addCallback(this);
        // Key 7 opens the second entry's submenu, the chat channels.
        view.setItems(new MenuItem[] {
            new LoginToggleItem(this, "登录/注销"),
            new SubMenuItem("聊天", new MenuItem[] {
                new BroadcastAction(this, "真服广播"),
                new LineBroadcastItem(this, "本线广播"),
                new TeamChatMenuItem(this, "队伍聊天"),
                new LegionBroadcastItem(this, "军团广播")}),
            new SubMenuItem("任务", new MenuItem[] {
                new ToggleTaskItem(this, "开始/停止"),
                new TogglePauseItem(this, "暂停/继续")}),
            // The quick commands are labelled by what they send.
            new SubMenuItem("指令", new MenuItem[] {
                new CommandMenuItem(this, "9 3"),
                new SendCommandItem(this, "9 2"),
                new SessionCommandItem(this, "0 3"),
                new MoveCommandAction(this, "m5 2"),
                new M5Action(this, "m5 s 1 3"),
                new PrintCommand(this, "m5 s 1 4"),
                new EventAction(this, "1 4"),
                new SendCommandAction2(this, "5")}),
            new ReadDoorAction(this, "传送"),
            new ClearScreenItem(this, "清屏"),
            new MenuItem("设置") {
                public void onEvent(ActionEvent event) {
                    openSettings();
                }
            }});
        keys = new MenuItem[] {new ToggleSwitchAction(this, "菜单"), new MenuItem("退出") {
            public void onEvent(ActionEvent event) {
                robber.confirmExit();
            }
        }};
        menuKeys = new MenuItem[] {new SelectMenuItem(this, "确定"), new CloseMenuItem(this, "返回")};
        setMenuMode(false);
    }

    /**
     * Sets the soft keys for menu mode or back.
     */
    public void setMenuMode(boolean on) {
        menuMode = on;
        MenuItem[] pair = on ? menuKeys : keys;
        removeAllCommands();
        addCommand(pair[1]);
        addCommand(pair[0]);
    }

    /**
     * Opens the main menu (left soft key, key *).
     */
    public void openMenu() {
        setMenuMode(true);
        view.open();
    }

    /**
     * Closes the open menu, or cancels the choice list, and leaves menu mode.
     */
    public void close() {
        view.back();
        setMenuMode(false);
    }

    /**
     * The view's menu or list has closed. The screen is not shown again here: the entry may have
     * opened another one, such as the text box or the settings.
     */
    public void invoke() {
        setMenuMode(false);
    }

    /**
     * Opens the settings screen; its 确定 comes back here.
     */
    public void openSettings() {
        new SettingsPanel(this).start();
    }

    /**
     * After the connection is gone the location is no longer known.
     */
    public void clearState() {
        view.setLocation(null);
    }

    /**
     * Sends a command while logged in.
     */
    static void sendCommand(GameController controller, String command) {
        if (Robber.loginState == 1) {
            controller.robber.getConnection().sendCommand(command);
        }
    }

    static Robber getRobber(GameController controller) {
        return controller.robber;
    }

    static ChatView getView(GameController controller) {
        return controller.view;
    }

    static boolean isMenuMode(GameController controller) {
        return controller.menuMode;
    }
}
