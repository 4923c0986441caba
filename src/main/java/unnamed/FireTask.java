/*
 * Route task that follows the route in /fire.xml and lights a torch at each stop, remembering the
 * stops already handled. Arrival at a stop either skips a visited one or marks it and opens the
 * item menu. onMenu then picks the torch option. onMessage handles the replies for success, out of
 * fuel, refilled and already lit, by marking or unmarking the stop and either moving on or
 * reopening the menu. hasFuel carries fuel state from the handlers to onMenu. The static map list
 * backs the start-map combo and gives the default start group.
 */
package unnamed;

import java.util.Vector;

public class FireTask extends XmlRouteTask {

    private String lastTarget;
    
    /**
     * Stop names that onArrive passes over with sendNext.
     */
    private Vector visited;
        
    /**
     * Picks the suffix onMenu sends with the torch option; starts true and flips on the fuel
     * replies.
     */
    private boolean hasFuel;
    /**
     * Key and label pairs. The first key is the default startGroup, and the whole list is shown in
     * the start-map combo.
     */
    private static Vector mapList;

    static {
        mapList = new Vector();
        mapList.addElement(new NamedOption("fcz", "风车镇", null));
        mapList.addElement(new NamedOption("hjjd", "海军基地", null));
        mapList.addElement(new NamedOption("jzz", "橘子岛", null));
        mapList.addElement(new NamedOption("gzc", "果汁村", null));
        mapList.addElement(new NamedOption("lkd", "洛克镇", null));
        mapList.addElement(new NamedOption("blue", "食神岛", null));
        mapList.addElement(new NamedOption("hsct", "海上餐厅", null));
        mapList.addElement(new NamedOption("gyd", "\u8759\u8760\u5c9b", null));
        mapList.addElement(new NamedOption("xhy", "小花园", null));
        mapList.addElement(new NamedOption("xrzd", "仙人掌岛", null));
        mapList.addElement(new NamedOption("xyd", "星月岛", null));
        mapList.addElement(new NamedOption("fbc", "珍宝暗礁", null));
        mapList.addElement(new NamedOption("sea", "海域", null));
        mapList.addElement(new NamedOption("cgg", "冬之岛", null));
        mapList.addElement(new NamedOption("htdl", "鲸鱼岛", null));
        mapList.addElement(new NamedOption("kky", "鱼人领域", null));
        mapList.addElement(new NamedOption("migong", "地下迷宫", null));
        mapList.addElement(new NamedOption("sky", "天空之城", null));
    }

    public FireTask() {
    	this.lastTarget = null;
    	this.visited = new Vector();
    	
    	this.hasFuel = true;
        // Visited targets persist across pause and start. Only stop clears them.
        groupCount = 56;
        // The 初始 combo shows its first map until another is picked.
        startGroup = ((NamedOption) mapList.firstElement()).key;
    }

    @Override
    public void resume() {
        super.resume();
        // checkQueue runs after the base resume, the same as after start.
        checkQueue();
    }

    public void start() {
        super.start();
        checkQueue();
    }

    public void stop() {
        super.stop();
        // Clearing after the base stop means the next start visits every stop again.
        visited.removeAllElements();
    }

    protected void onArrive(String stepName) {
        // Recorded first so the message handlers can later mark or unmark this stop.
        lastTarget = stepName;
        // A visited stop is skipped. Otherwise the stop is marked before any torch is lit, and the
        // item menu command is sent. The out-of-fuel reply later unmarks it.
        if (stepName != null && visited.contains(stepName)) {
            sendNext();
        } else {
            if (lastTarget != null && !visited.contains(lastTarget)) {
                visited.addElement(lastTarget);
            }
            robber.getConnection().sendCommand("m5 2");
        }
    }
    
    @Override
    public void onMessage(String message) {
        super.onMessage(message);
        // Success needs both a lit phrase and a score phrase, and either wording of each counts.
        if (message != null && (message.indexOf("点火成功") != -1 || message.indexOf("点燃火炬成功") != -1) &&
                (message.indexOf("你目前的圣火积分为") != -1 || message.indexOf("你目前的点火积分为") != -1)) {
            if (lastTarget != null && !visited.contains(lastTarget)) {
                visited.addElement(lastTarget);
            }
            robber.getConnection().sendCommand("cnt");
            sendNext();
        } else if (message != null && message.indexOf("这只火炬已经没有燃料了") != -1) {
            // Out of fuel: the target is unmarked so it is tried again, and hasFuel is set to
            // false so onMenu picks the non-"0" suffix.
            if (lastTarget != null) {
                visited.removeElement(lastTarget);
            }
            hasFuel = false;
            try {
                // A one-second pause comes before reopening the menu with the same command that
                // onArrive sends.
                Thread.sleep(1000L);
            } catch (InterruptedException interruptedexception) {
            }
            robber.getConnection().sendCommand("cnt\nm5 2");
        } else if (message != null && message.indexOf("燃料填充完毕") != -1 && message.indexOf("将火炬的可用次数填充为") != -1) {
            // A refill restores the "0" suffix for the next torch pick.
            hasFuel = true;
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException interruptedexception1) {
            }
            robber.getConnection().sendCommand("cnt\nm5 2");
        } else if (message != null && message.indexOf("你已经在这里点过火炬了") != -1) {
            // An already-lit stop is marked the same way as a success, but without sending cnt.
            if (lastTarget != null && !visited.contains(lastTarget)) {
                visited.addElement(lastTarget);
            }
            sendNext();
        }
    }

    public void onMenu(String title, String options[]) {
        super.onMenu(title, options);
        if (title != null && title.startsWith("辅助物品")) {
            for (int i = 0; i < options.length; i++) {
                // Matches the first option naming a torch but not torch fuel.
                if (options[i].indexOf("火炬") != -1 && options[i].indexOf("火炬燃料") == -1) {
                    // The option number is 1-based. For example, the third option while hasFuel
                    // sends "3 0". When disabled, the suffix depends on whether the option
                    // contains the escaped text.
                    robber.getConnection().sendCommand((i + 1) + " " + (hasFuel ? "0" : options[i].indexOf("\u7965\u4e91") != -1 ? "m\n1" : "1"));
                    // Only the first matching option is sent.
                    return;
                }
            }

            // Reached only when the menu title matched but no option qualified.
            robber.showNotice("\u6CA1\u6709\u627E\u5230\u706B\u70AC\uFF0C\u8BF7\u5C06\u706B\u70AC\u653E\u5728\u8F85\u52A9\u7269\u54C1\u7B2C\u4E00\u9875");
        }
    }

    public void onNotice(String notice) {
        super.onNotice(notice);
        // Dereferences notice without a null check, unlike onMessage.
        if (notice.indexOf("你丢弃了") != -1 && notice.indexOf("海贼祥云火炬") != -1) {
            // Dropping that torch resets hasFuel and reopens the menu after a one-second pause.
            hasFuel = true;
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException interruptedexception) {
            }
            robber.getConnection().sendCommand("cnt\nm5 2");
        }
    }

    protected String getRouteResource() {
        return "/fire.xml";
    }

    public String toString() {
        return "火炬任务";
    }

    public void addSettings(Container container) {
        super.addSettings(container);
        // After the base settings, two combos are added: a mode choice and a start map drawn from
        // mapList, each with its own listener.
        ListView modeCombo = new ComboBox(new Object[]{"\u5168\u56FE", "\u9009\u62E9"});
        modeCombo.addChangeListener(new ModeSelectListener(this));
        ListView mapCombo = new ComboBox(mapList);
        mapCombo.addChangeListener(new InitialMapListener(this));
        container.add((Widget) GameUtil.createSidePanel("\u6A21\u5F0F", modeCombo, 50));
        container.add((Widget) GameUtil.createSidePanel("\u521D\u59CB", mapCombo, 50));
    }

    static Vector getMapList() {
        return mapList;
    }
}
