/*
 * Runs the MIDlet that loads configuration, theme and strings and starts the game controller. It
 * then acts as the BotListener that turns parsed server events into chat-view lines, menu buttons
 * and login state. toggleLogin moves the static loginState from -2 through 0 to 1, and back
 * through -1. onLoginSuccess, onRedirect and tryReconnect also move it as the server answers. The
 * connection, controller and chat view are created in startApp and toggleLogin, so the listener
 * callbacks dereference them on the assumption that loading has finished. The static accessors at
 * the end expose private fields and methods of a given instance to other classes.
 */
package cn.jalvotia.robber;

import java.io.IOException;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.io.Connection;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

import unnamed.AfterDCommandTask;
import unnamed.Toolkit;
import unnamed.Battle;
import unnamed.ChatPanel;
import unnamed.ChatView;
import unnamed.CodeTable;
import unnamed.BotConfig;
import unnamed.AirplaneTask;
import unnamed.MessageSender;
import unnamed.DataList;
import unnamed.ExitConfirmAction;
import unnamed.DisbandTeamButton;
import unnamed.Donghua;
import unnamed.BattleManager;
import unnamed.Person;
import unnamed.GameConnection;
import unnamed.GameController;
import unnamed.MenuNextButton;
import unnamed.MenuPrevButton;
import unnamed.CommandButton;
import unnamed.JoinTargetButton;
import unnamed.JoinTeamButton;
import unnamed.KickMemberButton;
import unnamed.LeaveTeamButton;
import unnamed.SplashCanvas;
import unnamed.Logger;
import unnamed.LogoutConfirmAction;
import unnamed.MenuItem;
import unnamed.MapPager;
import unnamed.BotListener;
import unnamed.NearbyPlayerButton;
import unnamed.MapMoveAction;
import unnamed.PageNextButton;
import unnamed.PagePrevButton;
import unnamed.CountdownTask;
import unnamed.ResourceFile;
import unnamed.GameUtil;
import unnamed.TimestampedRecord;
import unnamed.SettingsPanel;
import unnamed.Statistics;
import unnamed.RecordCache;
import unnamed.TaskController;
import unnamed.ThemeManager;

/**
 * Application entry point and receiver of parsed server events. Login state, kill cycle, settings
 * and the door codes are static and shared through getInstance().
 */
public class Robber extends MIDlet implements BotListener {

    /**
     * Splash animation created and shown at the start of the first full startApp; it is replaced
     * by SplashCanvas after the three-second delay.
     */
    Donghua animation;

    /**
     * 自身的实例
     */
    private static Robber instance = null;
    /**
     * 显示管理对象
     */
    private static Display display = null;
    /**
     * 聊天界面
     */
    private ChatView chatView = null;
    /**
     * 登陆状态。-2=未登录, -1=正在注销, 0=正在登陆， 1=已经登陆
     */
    public static int loginState = -2;
    /**
     * 连接对象
     */
    private GameConnection gameConnection = null;
    /**
     * Seconds of the kill cycle, or -1 while none is held; onKillCycle only writes it while it is
     * -1, so resetting it to -1 lets the next reported value in.
     */
    public static int killCycle = -1;
    /**
     * 游戏控制部分
     */
    private GameController gameController = null;
    public static Hashtable settings = new Hashtable();
    /**
     * 是否已暂停
     */
    private boolean paused = false;
    public static byte[] sessionBytes = null;
    /**
     * 当前的地点
     */
    private String currentLocation = null;
    /**
     * 登录后的初始指令是否已发送
     */
    private static boolean scriptSent = false;
    /**
     * 当前战斗
     */
    private Battle currentBattle = null;
    /**
     * 当前的回合数
     */
    private int roundCount = 0;
    /**
     * 等待重连
     */
    private boolean reconnectPending = false;
    /**
     * 重连锁（防止多个线程尝试重连）
     */
    private Object reconnectLock = new Object();
    /**
     * 定时器
     */
    private Timer timer = new Timer();
    /**
     * 是否登录请求
     */
    private boolean loginRequested = false;
    /**
     * Last non-null array passed to onDoorCodes, the same array given to CodeTable.set; null until
     * the server sends one.
     */
    public static short[] doorCodes = null;

    /**
     * Registers this object as the shared instance and fetches its Display before startApp runs,
     * so getInstance and display are ready for everything built during loading.
     */
    public Robber() {
        instance = this;
        display = Display.getDisplay(this);
    }

    /**
     * 加载资源到内存
     */
    protected void startApp() {
        // A resume after loading keeps the screen the display still holds; nothing loads again.
        paused = false;
        if (gameController != null) {
            return;
        }
        animation = new Donghua(this);
        Display.getDisplay(this).setCurrent(animation);
        /* 动画时长 */
        try {
            // The calling thread blocks so the animation stays on screen; an interrupt is
            // swallowed, so loading may simply continue early.
            Thread.sleep(3000);
        } catch (Exception e) {
            //不作理会
        }
        // If the app was paused during the splash, loading is skipped until it resumes.
        if (paused) {
            // gameController is still null here, so the next startApp shows the animation again
            // and restarts loading from the beginning.
            return;
        }
        display.setCurrent(new SplashCanvas());

        // A host property from the application descriptor replaces the built-in host after its
        // surrounding whitespace is trimmed.
        String host = getAppProperty("host");
        if (host == null) {
            host = "203.0.113.10";
        } else {
            host = host.trim();
        }
        BotConfig.getInstance().setHost(host);

        String port = getAppProperty("port");
        if (port == null) {
            port = "5926";
        } else {
            port = port.trim();
        }
        // A port property that is not a decimal integer, such as "59a", prints the stack trace and
        // falls back to 5926.
        try {
            BotConfig.getInstance().setPort(Integer.parseInt(port));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            BotConfig.getInstance().setPort(5926);
        }

        // A stored config or battle table replaces the default only when a record with that key
        // exists; a record that fails to load or cast is deleted, so the next start does not fail
        // on it again. An IOException from the store skips the remaining loads.
        try {
            RecordCache storage = RecordCache.getInstance();
            if (storage != null && storage.findId("config") != -1) {
                try {
                    /* 加载系统配置 */
                    BotConfig.setInstance((BotConfig) storage.load("config"));
                } catch (Exception e) {
                    storage.delete("config");
                }
            }
            if (storage != null && storage.findId("fight") != -1) {
                try {
                    /* 加载战斗表 */
                    BattleManager.setInstance((BattleManager) storage.load("fight"));
                } catch (Exception e) {
                    storage.delete("fight");
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        Toolkit.init(this);

        // The chat view must exist before GameController, which takes it as its constructor
        // argument below.
        chatView = new ChatPanel(true);
        TaskController.setRobber(this);
        BattleManager.setRobber(this);
        DataList.load();

        // An AirplaneTask is switched in only when the loaded configuration lists at least one
        // task name.
        if (BotConfig.getTaskNames().size() > 0) {
            TaskController.getInstance().switchTask(new AirplaneTask());
        }

        // A missing or unreadable resource is logged at level 4 and startup goes on; if only the
        // localize file fails, the theme is already set but the strings are not.
        try {
            ResourceFile res = loadResource("theme");
            ThemeManager.getInstance().setTheme(res.get("businessTheme"));
            res = loadResource("localize");
            Hashtable hashtable = res.getTable("robber", "zh");
            ThemeManager.getInstance().setStrings(hashtable);
        } catch (IOException e) {
            e.printStackTrace();
            Logger.log(e.getMessage(), 4);
        }

        // The controller is created last, so its non-null value is what tells a later startApp
        // call that loading is complete.
        gameController = new GameController(chatView);

        System.gc();
        System.currentTimeMillis();

        gameController.start();
    }

    /**
     * Only records the flag; startApp reads it after the splash delay and clears it on resume.
     */
    protected void pauseApp() {
        paused = true;
    }

    public void destroyApp(boolean unconditional) throws MIDletStateChangeException {
        // Quit is sent only while logged in. loginState becomes -1 first, so toggleLogin reports
        // that logout is in progress. The thread then waits up to three seconds on this object's
        // monitor, or less if notified, and any exception is ignored.
        try {
            if (loginState == 1) {
                loginState = -1;
                gameConnection.sendCommand("\nquit");
                synchronized (this) {
                    wait(3000);
                }
            }
        } catch (Exception e) {
            //不作理会
        }
    }

    public void confirmExit() {
        // Exit is not done on the caller's thread; an ExitConfirmAction is handed to
        // GameUtil.scheduleTask with a 100 delay, as logout confirmation is below.
        GameUtil.scheduleTask(new ExitConfirmAction(this), 100);
    }

    /**
     * 登陆或注销
     */
    public void toggleLogin() {
        // State 1 asks for logout confirmation unless a task is running. States 0 and -1 only
        // report progress. Any other state starts a login if the configuration is valid, and
        // otherwise opens settings.
        if (loginState == 1) {
            if (!TaskController.getInstance().isIdle()) {
                chatView.append("必须先停止当前任务方可注销");
                return;
            }
            GameUtil.scheduleTask(new LogoutConfirmAction(this), 100);
        } else if (loginState == 0) {
            chatView.append("正在登录，请稍候");
        } else if (loginState == -1) {
            chatView.append("正在注销，请稍候");
        } else if (BotConfig.getInstance().isValid()) {
            loginRequested = true;
            // loginState becomes 0 before the sender is created, so a second call while connecting
            // only prints the waiting message.
            loginState = 0;
            chatView.append("请求登录...");
            // The battle manager, task controller, map pager and this MIDlet are passed in this
            // order as the listeners of the new connection.
            Vector pre = new Vector();
            pre.addElement(BattleManager.getInstance());
            pre.addElement(TaskController.getInstance());
            pre.addElement(MapPager.getInstance());
            pre.addElement(this);
            gameConnection = MessageSender.createSender(pre);
        } else {
            chatView.append("请先配置好登录信息");
            gameController.openSettings();
        }
    }

    /**
     * 加载数据
     *
     * @param source 资源名
     */
    public static ResourceFile loadResource(String source) throws IOException {
        // Builds a classpath path from the name; for example "theme" becomes "/theme.res".
        return ResourceFile.load("/" + source + ".res");
    }

    public void onMessage(String text) {
        // A wrong-password text resets loginState to -2 and then falls through; it matches no
        // filter below, so it is still shown.
        if ("密码不正确，请重新登陆".equals(text)) {
            loginState = -2;
        }
        // The first matching branch wins and every branch returns, so only texts that match none
        // of them reach the final append.
        if ("这人不见了".equals(text) || text.startsWith("请注意锻造武器有一定失败几率") || text.startsWith("锻造成功！") || text.indexOf("见习兵长") != -1) {
            return;
        } else if (text.indexOf("的技能" + '\032') != -1) {
            // 取出两个 0x1A 字符之间的技能名
            String rest = text.toString();
            Vector skillNameVector = new Vector();
            int i = -1;
            // For "a\032X\032b\032Y\032" the loop collects X and then Y. It stops at an unpaired
            // 0x1A or at two adjacent ones, which would give an empty name.
            while ((i = rest.indexOf('\032')) != -1) {
                int j = rest.indexOf('\032', i + 1);
                if (j == -1 || i + 1 >= j) {
                    break;
                }
                skillNameVector.addElement(rest.substring(i + 1, j));
                rest = rest.substring(j + 1);
            }
            // With no names found, nothing is shown and the deputy attack modes keep their
            // previous values.
            if (skillNameVector.size() < 1) {
                return;
            }
            String[] skillNames = new String[skillNameVector.size()];
            skillNameVector.copyInto(skillNames);
            SettingsPanel.setDeputyAttackModes(skillNames);
            return;
        } else if (text.indexOf("热血餐厅") != -1 || text.indexOf("该目标已不存在") != -1) {
            return;
        } else if (text.startsWith("恭喜你的人物等级升到") || text.startsWith("恭喜你的副官升到")) {
            // Level-up texts are cut at the first 0x1A; if there is none, nothing is shown.
            int i = text.indexOf('\032');
            if (i != -1) {
                chatView.append(text.substring(0, i));
            }
            return;
        } else if (text.startsWith("阵营聊天开关")) {
            // Only the part before the first full-width comma is shown, and nothing if there is no
            // such comma.
            int i = text.indexOf("，");
            if (i != -1) {
                chatView.append(text.substring(0, i));
            }
            return;
        } else if (text.startsWith("组队开关已经")) {
            // Unlike the camp-chat case, the part after the full-width comma is shown.
            int i = text.indexOf("，");
            if (i != -1) {
                chatView.append(text.substring(i + 1));
            }
            return;
        } else if (text.startsWith("你已经在这里点过火炬")) {
            // The torch text is rebuilt with the place last set by onMapTitle, or with the generic
            // word for here before any title has arrived.
            chatView.append("你已经在" + (currentLocation != null ? currentLocation : "这里") + "点过火炬");
            return;
        }
        chatView.append(text);
    }

    public void onAnnouncement(String text) {
        chatView.append(text);
    }

    public void onRoleList(String[] roles) {
        if (roles.length < 1) {
            showNotice("没有角色，请确定是否选错服");
            return;
        }
        // getCharId is treated as 1-based, and a value above the role count falls back to the
        // first role; for example, charId 3 with two roles sends "sel 1".
        int sel = BotConfig.getInstance().getCharId();
        if (roles.length < sel) {
            sel = 1;
        }
        String role = roles[sel - 1];
        // The shown name is the text after the first colon; with no colon, indexOf gives -1 and
        // the whole entry is shown.
        int colonIndex = role.indexOf(':');
        chatView.append("选择第" + sel + "个角色[" + role.substring(colonIndex + 1) + "]");
        gameConnection.sendCommand("sel " + sel);
    }

    /**
     * 断开当前连接并重新登录
     */
    public void onRedirect(String token) {
        // The token is stored before reconnecting. loginState is forced to -2 so that the
        // toggleLogin call at the end takes the login branch rather than the logout one.
        BotConfig.getInstance().setExtraInfo(token);
        loginState = -2;
        if (gameConnection != null) {
            try {
                Connection callbackConn = gameConnection.getConnection();
                if (callbackConn != null) {
                    callbackConn.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The old sender is marked closed even when closing its connection threw.
            gameConnection.markClosed();
        }
        toggleLogin();
    }

    /**
     * 设置地点
     *
     * @param place 地点
     */
    public void onMapTitle(String place) {
        // Kept so the torch message in onMessage can name the place, as well as being shown in the
        // view.
        currentLocation = place;
        chatView.setLocation(place);
    }

    /**
     * 登录成功
     */
    public void onLoginSuccess() {
        chatView.append("登录成功！新增设价功能，语句123中输入x 0回车价格，x为物品位置！请把设价延时调成5！星河游戏qq群10000001飞信群10000002");
        loginState = 1;
        // One Calendar object serves as both start and last time, and then the Statistics counters
        // are cleared.
        Calendar instance = Calendar.getInstance();
        Statistics.setStartTime(instance);
        Statistics.setLastTime(instance);
        Statistics.reset();
        gameController.refresh();
        // scriptSent is static, so the newline-separated startup command batch is sent once per
        // application run; logins after a reconnect skip it.
        if (!scriptSent) {
            scriptSent = true;
            StringBuffer buffer = new StringBuffer();
            buffer.append("selspl\ncnt\npetcmd 7\n0 s\n?\n0 3\n9\nlingqu\n7 65星河游戏全服全任务V1.19www.xinghe.example");
            gameConnection.sendCommand(buffer.toString());
        }
    }

    public void onNotice(String text) {
        // Routine notices that match any of these patterns are hidden; everything else goes to the
        // chat view.
        if (text.startsWith("对手的等级是")
                || text.startsWith("你的包裹看上去快满了,还剩")
                || (text.indexOf("你现在有") != -1 && text.indexOf("按9 1可快速查看") != -1)
                || text.endsWith("飞走了")
                || text.indexOf("任命成陆战副官，进入陆战时") != -1
                || text.indexOf("大家的航路上又增添了一份师徒恩情") != -1) {
            return;
        } else {
            chatView.append(text);
        }
    }

    public void onKillCycle(int seconds) {
        // Only the first cycle is kept. Later calls are ignored until killCycle is -1 again.
        if (killCycle == -1) {
            killCycle = seconds;
        }
    }

    public void onBattleEnd() {
        // Round numbering restarts at 1 for the next battle; currentBattle is kept until
        // onBattleStart replaces it.
        roundCount = 0;
    }

    public void onBattleStart(Battle battle) {
        // The battle is kept for onRoundEnd. Verbose mode with a non-null battle shows its text;
        // any other case shows the fixed encounter line.
        currentBattle = battle;
        if (BotConfig.getInstance().isVerbose() && battle != null) {
            chatView.append(battle.toString());
        } else {
            chatView.append("遇怪成功，开始计时");
        }
    }

    public void onRoundEnd(Vector ranges, Boolean autoMode, boolean ended) {
        if (currentBattle != null) {

        }
        if (currentBattle != null) {
            // Every team member and every enemy is updated from the same ranges vector before
            // anything is displayed.
            for (int i = 0; i < currentBattle.getTeam().size(); i++) {
                ((Person) currentBattle.getTeam().elementAt(i)).update(ranges);
            }
            for (int i = 0; i < currentBattle.getEnemies().size(); i++) {
                ((Person) currentBattle.getEnemies().elementAt(i)).update(ranges);
            }
        }
        if (BotConfig.getInstance().isVerbose() && currentBattle != null) {
            chatView.append(currentBattle.toString());
        } else {
            // roundCount grows only when this plain line is shown; the verbose branch leaves it
            // unchanged.
            chatView.append("第<" + (++roundCount) + ">回合结束");
        }
    }

    public void onExitPrompt() {
        // The "d" command is sent at once, and AfterDCommandTask is scheduled with a 1000 delay to
        // follow it up.
        gameConnection.sendCommand("d");
        GameUtil.scheduleTask(new AfterDCommandTask(this), 1000);
    }

    public GameConnection getConnection() {
        return gameConnection;
    }

    public void showNotice(String text) {
        chatView.append(text);
    }

    public void onChatMessage(TimestampedRecord message) {
        chatView.append(message.toString());
    }

    public void onMenu(String title, String[] options) {
        // Each recognised title turns its options into MenuItem buttons, using an option's 1-based
        // position as its row id where a row id is needed; other titles are ignored.
        if (title.startsWith("辅助物品")) {
            // While the current task reports active, the item menu is left alone and no buttons
            // are built.
            if (TaskController.getInstance().getCurrentTask().isActive()) {
                return;
            }
            Vector btnsVector = new Vector();
            for (int i = 0; i < options.length; i++) {
                if (options[i].indexOf("下一页") != -1) {
                    btnsVector.addElement(new MenuNextButton(this, "下一页"));
                } else if (options[i].indexOf("上一页") != -1) {
                    btnsVector.addElement(new MenuPrevButton(this, "上一页"));
                } else if (options[i].indexOf("[0]") != -1) {
                    // For an option like "[0]Name" followed by character 24, the command name is
                    // the text between the first ']' and the next character 24; options that lack
                    // either marker get no button.
                    int j = options[i].indexOf("]");
                    int k = options[i].indexOf(24, j + 1);
                    if (j != -1 && k != -1) {
                        int rowId = i + 1;
                        String commandName = options[i].substring(j + 1, k);
                        btnsVector.addElement(new CommandButton(this, commandName, rowId));
                    }
                }
            }
            if (!btnsVector.isEmpty()) {
                MenuItem[] btns = new MenuItem[btnsVector.size()];
                btnsVector.copyInto(btns);
                // Menu mode is set, then the buttons are installed, then the controller refreshes;
                // every button menu in this class uses this same order.
                gameController.setMenuMode(true);
                chatView.setButtons(null, btns);
                gameController.refresh();
            }
            return;
        } else if (title.indexOf("你会") != -1 && title.indexOf("项技能") != -1) {
            // skillNames keeps one slot per option, and an option without ']' or a later character
            // 24 leaves its slot null.
            String[] skillNames = new String[options.length];
            for (int i = 0; i < options.length; i++) {
                int j = options[i].indexOf(']');
                int k = options[i].indexOf(24, j);
                if (j != -1 && k != -1) {
                    skillNames[i] = options[i].substring(j + 1, k);
                }
            }
            SettingsPanel.setAttackModes(skillNames);
            return;
        } else if ("要加入谁?".equals(title)) {
            Vector btnsVector = new Vector();
            for (int i = 0; i < options.length; i++) {
                if (options[i].indexOf("下一页") != -1) {
                    btnsVector.addElement(new MenuNextButton(this, "下一页"));
                } else if (options[i].indexOf("上一页") != -1) {
                    btnsVector.addElement(new MenuPrevButton(this, "上一页"));
                } else {
                    int j = options[i].indexOf("]");
                    if (j != -1) {
                        int rowId = i + 1;
                        // The role name is everything after the first ']', including any trailing
                        // text.
                        String roleName = options[i].substring(j + 1);
                        btnsVector.addElement(new JoinTargetButton(this, roleName, rowId));
                    }
                }
            }
            if (!btnsVector.isEmpty()) {
                MenuItem[] btns = new MenuItem[btnsVector.size()];
                btnsVector.copyInto(btns);
                gameController.setMenuMode(true);
                chatView.setButtons(null, btns);
                gameController.refresh();
            }
            return;
        } else if ("你附近有".equals(title)) {
            Vector btnsVector = new Vector();
            for (int i = 0; i < options.length; i++) {
                if (options[i].indexOf("下一页") != -1) {
                    btnsVector.addElement(new MenuNextButton(this, "下一页"));
                } else if (options[i].indexOf("上一页") != -1) {
                    btnsVector.addElement(new MenuPrevButton(this, "上一页"));
                } else if (options[i].indexOf("玩家") != -1 && options[i].indexOf("加入队伍") != -1) {
                    int j = options[i].indexOf("】");
                    int k = options[i].indexOf(';');
                    if (j != -1 && k != -1) {
                        int rowId = i + 1;
                        // The name starts two characters after the full-width bracket and ends one
                        // character before the first ';'.
                        String roleName = options[i].substring(j + 2, k - 1);
                        btnsVector.addElement(new NearbyPlayerButton(this, roleName, rowId));
                    }
                }
            }
            if (!btnsVector.isEmpty()) {
                MenuItem[] btns = new MenuItem[btnsVector.size()];
                btnsVector.copyInto(btns);
                gameController.setMenuMode(true);
                chatView.setButtons(null, btns);
                gameController.refresh();
            } else {
                // With no joinable players, "cnt" is sent and a notice is shown instead of an
                // empty button list.
                gameConnection.sendCommand("cnt");
                chatView.append("附近没有可以组队的人物");
            }
            return;
        } else if ("队伍指令:".equals(title)) {
            Vector btnsVector = new Vector();
            for (int i = 0; i < options.length; i++) {
                if (options[i].equals("[j]加入")) {
                    btnsVector.addElement(new JoinTeamButton(this, "加入队伍"));
                } else if (options[i].indexOf("离开队伍") != -1) {
                    btnsVector.addElement(new LeaveTeamButton(this, "离开队伍"));
                } else if (options[i].indexOf("解散队伍") != -1) {
                    btnsVector.addElement(new DisbandTeamButton(this, "解散队伍"));
                } else if (options[i].indexOf("]队员：") != -1) {
                    // Member options are cut at fixed offsets. For "[ab]队员：X", characters 1 to 2
                    // give the id "ab" and the text from index 7 gives the name "X".
                    String name = options[i].substring(7);
                    String roleName = options[i].substring(1, 3);
                    btnsVector.addElement(new KickMemberButton(this, "开除[" + name + "]", roleName));
                }
            }
            if (!btnsVector.isEmpty()) {
                MenuItem[] btns = new MenuItem[btnsVector.size()];
                btnsVector.copyInto(btns);
                gameController.setMenuMode(true);
                chatView.setButtons(null, btns);
                gameController.refresh();
            } else {
                // As with the nearby list, an empty team sends "cnt" and reports that there are no
                // teammates.
                gameConnection.sendCommand("cnt");
                chatView.append("你没有队友");
            }
        }
    }

    public void tryReconnect() {
        // Reconnect goes ahead only with auto-reconnect on and loginState at -2.
        if (!BotConfig.getInstance().isAutoReconnect()) {
            return;
        }
        System.gc();
        if (loginState != -2) {
            return;
        }
        // Checking and setting the pending flag under reconnectLock means at most one caller gets
        // past this block until the flag is cleared.
        synchronized (reconnectLock) {
            if (reconnectPending) {
                return;
            }
            reconnectPending = true;
        }
        // A delay below 1 logs in immediately and clears the pending flag. Otherwise CountdownTask
        // runs after 20 ms.
        if (BotConfig.getInstance().getDelay() < 1) {
            toggleLogin();
            // The flag is cleared without the lock, after toggleLogin has already moved loginState
            // off -2 if the configuration was valid.
            reconnectPending = false;
            return;
        }
        // loginRequested is cleared before the countdown starts; isLoginRequested exposes it to
        // other classes.
        loginRequested = false;
        timer.schedule(new CountdownTask(this), 20);
    }

    private void showReconnectCountdown(int sec) {
        // For sec 5 this shows "[5]秒后重连".
        StringBuffer buf = new StringBuffer();
        buf.append("[").append(sec).append("]");
        buf.append("秒后重连");
        chatView.append(buf.toString());
    }

    public static Robber getInstance() {
        return instance;
    }

    public void onExperience(int playerExp, int deputyExp) {
        // Both gains are shown and added to the Statistics totals that onLoginSuccess resets.
        chatView.append("人" + playerExp + "经验，副" + deputyExp + "经验");
        Statistics.addPlayerExp(playerExp);
        Statistics.addDeputyExp(deputyExp);
    }

    /**
     * 取得已经实例化的控制
     */
    public GameController getController() {
        return gameController;
    }

    /**
     * 取得已经实例化的聊天页面
     */
    public ChatView getView() {
        return chatView;
    }

    public void onCid(String text) {

    }

    public void onNetStop() {

    }

    public void onNpc(int npcId, String text) {

    }

    public void onBatchEnd() {

    }

    public void onBatchStart() {

    }

    public void onTable(Hashtable table) {

    }

    public void onItemAmount(String prompt, int amount) {

    }

    public void onNoRole() {
        showNotice("{:-(}没有角色，请确定是否选错服");
    }

    public void onNewAccount(String name, String value) {

    }

    public void onItemsObtained(Vector items) {
        // The empty check guarantees at least one trailing comma for deleteCharAt to remove; items
        // A and B give "你得到[A,B]".
        if (items != null && !items.isEmpty()) {
            StringBuffer sb = new StringBuffer();
            sb.append("你得到[");
            for (int i = 0; i < items.size(); i++) {
                sb.append(items.elementAt(i)).append(',');
            }
            sb.deleteCharAt(sb.length() - 1);
            sb.append(']');
            showNotice(sb.toString());
        }
    }

    public void onSilverObtained(int silver) {
        // The amount is shown and added to the Statistics silver total.
        showNotice("你得到了[" + silver + "]个银币");
        Statistics.addSilver(silver);
    }

    public void onPagedMenu(String name, int[] ids, String[] labels, byte[] cells) {
        // The shared MapPager is advanced, and buttons are shown for the page it returns.
        showPageButtons(MapPager.getInstance().nextPage(), MapPager.getInstance());
    }

    private void showPageButtons(String[] labels, MapPager pager) {
        int i = 0;
        Vector btnsVector = new Vector();
        for (i = 0; i < labels.length; i++) {
            // Each label becomes a MapMoveAction with its 0-based index on the page; the previous
            // and next buttons follow only when the pager has such pages.
            btnsVector.addElement(new MapMoveAction(this, labels[i], pager, i));
        }
        if (pager.hasPrevPage()) {
            btnsVector.addElement(new PagePrevButton(this, "上一页", pager));
        }
        if (pager.hasNextPage()) {
            btnsVector.addElement(new PageNextButton(this, "下一页", pager));
        }
        // Unlike onMenu, the buttons are installed even when the list is empty.
        MenuItem[] btns = new MenuItem[btnsVector.size()];
        btnsVector.copyInto(btns);
        gameController.setMenuMode(true);
        chatView.setButtons(null, btns);
        gameController.refresh();
    }

    public void onDoorCodes(short[] codes) {
        // A null array is ignored, so the previous codes stay in both CodeTable and doorCodes.
        if (codes != null) {
            CodeTable.set(codes);
            doorCodes = codes;
        }
    }

    /**
     * Reads the instance's private controller; this and the helpers below give other classes
     * access to private state of a given instance.
     */
    public static GameController controllerOf(Robber robber) {
        return robber.gameController;
    }

    public static GameConnection connectionOf(Robber robber) {
        return robber.gameConnection;
    }

    public static ChatView viewOf(Robber robber) {
        return robber.chatView;
    }

    public static boolean isLoginRequested(Robber robber) {
        return robber.loginRequested;
    }

    public static void showCountdownOf(Robber robber, int i) {
        robber.showReconnectCountdown(i);
    }

    /**
     * Sets the pending flag without taking reconnectLock and returns the value just assigned.
     */
    public static boolean setReconnectPendingOf(Robber robber, boolean b) {
        return robber.reconnectPending = b;
    }

    public static void showPageButtonsOf(Robber robber, String[] labels, MapPager pager) {
        robber.showPageButtons(labels, pager);
    }
}
