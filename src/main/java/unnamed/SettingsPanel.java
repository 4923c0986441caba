package unnamed;

import cn.jalvotia.robber.Robber;

import java.util.Vector;

/**
 * Settings screen built from four tabs. Each control writes straight into the BotConfig or
 * BattleManager singleton through its listener, and only the confirm button persists those values.
 */
public class SettingsPanel extends SubScreen implements ActionListener
{
    private MenuItem confirmButton;
    private int selectedIndex;
    /**
     * These lists are static, so every panel instance shares them and sees the same entries.
     */
    private static Vector serverAddresses;
    private static Vector timeoutOptions;
    /**
     * This list can grow: a stored target missing from it is appended when the fight tab is built,
     * and setAttackModes rebuilds it.
     */
    private static Vector attackModes;
    private static Vector attackModesExtra;

    private ComboBox attackModeList;

    public SettingsPanel(Screen owner)
    {
        super(owner);
        confirmButton = null;
        selectedIndex = -1;

        setLayout(new BorderLayout());
        TabbedPane pane = new TabbedPane();
        addGeneralTab(pane);
        addFightTab(pane);
        addTaskTab(pane);
        addNetworkTab(pane);
        add("Center", pane);
        confirmButton = new MenuItem("\u786e\u5b9a");
        addCommand(confirmButton);
        // The panel is its own command listener, but onEvent acts only on confirmButton.
        addCommandListener(this);
    }

    private void addTaskTab(TabbedPane pane)
    {
        Container container = new Container();
        container.setLayout(new BoxLayout(2));
        Vector vector = BotConfig.getTaskNames();
        ComboBox comboBox = new ComboBox(vector);
        Container container1 = GameUtil.createSidePanel("\u4efb\u52a1", comboBox, 50);
        // Both listeners are attached before selectIndex(0). The network tab instead selects
        // before attaching, so keep this order if the first task should reach them.
        comboBox.addChangeListener(new SlotSelectListener(this, container, container1));
        comboBox.addActionListener(new TaskFactoryListener(this, container));
        comboBox.selectIndex(0);
        ImageBuffer imagebuffer = null;
        // A missing icon is ignored and the tab is added with a null image.
        try
        {
            imagebuffer = ImageBuffer.loadImage("/task.png");
        }
        catch (java.io.IOException e) { }
        pane.addTab("\u4efb\u52a1", imagebuffer, container);
    }

    private void addNetworkTab(TabbedPane pane)
    {
        ComboBox comboBox = new ComboBox(serverAddresses);
        if(BotConfig.getInstance().getHost() != null)
        {
            // The stored host is trimmed before matching. With no match, the combo keeps its
            // default entry.
            int i = serverAddresses.indexOf(BotConfig.getInstance().getHost().trim());
            if(i != -1)
                comboBox.selectIndex(i);
        }
        comboBox.addChangeListener(new HostSelectListener(this));
        ComboBox comboBox1 = new ComboBox(new Object[] {
            "\u9ad8\u901f", "\u4ee3\u7406"
        });
        // Only mode 2 shows the second entry; every other mode shows the first.
        comboBox1.selectIndex(BotConfig.getInstance().getMode() != 2 ? 0 : 1);
        comboBox1.addChangeListener(new ConnectionModeListener(this, comboBox));
        ComboBox comboBox2 = new ComboBox(timeoutOptions);
        // The options are strings, so the count is turned into text to match, e.g. 10 gives "10"
        // at index 1.
        int i1 = timeoutOptions.indexOf(BotConfig.getInstance().getConnectTimeout() + "");
        if(i1 != -1)
            comboBox2.selectIndex(i1);
        else
        {
            // For an unknown count, 5 is stored and index 0 selected, which is the "5" entry, so
            // the screen and config agree.
            BotConfig.getInstance().setConnectTimeout(5);
            comboBox2.selectIndex(0);
        }
        comboBox2.addChangeListener(new ItemSelectListener(this));
        Container container = new Container();
        container.setLayout(new BoxLayout(2));
        container.add(GameUtil.createSidePanel("\u8fde\u63a5", comboBox1, 50));
        container.add(GameUtil.createSidePanel("\u4e3b\u673a", comboBox, 50));
        container.add(GameUtil.createSidePanel("\u8d85\u65f6", comboBox2, 50));
        ImageBuffer imagebuffer = null;
        try
        {
            imagebuffer = ImageBuffer.loadImage("/internet.png");
        }
        catch (java.io.IOException e) { }
        pane.addTab("\u7f51\u7edc", imagebuffer, container);
    }

    private void addFightTab(TabbedPane pane)
    {
        ComboBox comboBox = new ComboBox(new Object[] {
            "\u624b\u52a8", "\u81ea\u52a8"
        });
        comboBox.addChangeListener(new AutoFightListener(this));
        // The listener is already attached, so this initial selection may write the current value
        // back.
        comboBox.selectIndex(BattleManager.getInstance().isAutoRestart() ? 1 : 0);
        ComboBox comboBox1 = new ComboBox(new Object[] {
            "\u5173\u95ed", "\u5f00\u542f"
        });
        comboBox1.addChangeListener(new ToggleSelectListener(this));
        comboBox1.selectIndex(BattleManager.getInstance().isSilverHeal() ? 1 : 0);
        ComboBox comboBox2 = new ComboBox(new Object[] {
            "\u5173\u95ed", "\u5f00\u542f"
        });
        comboBox2.addChangeListener(new AutoSellListener(this));
        comboBox2.selectIndex(BattleManager.getInstance().isShopEnabled() ? 1 : 0);
        attackModeList = new ComboBox(new ObservableList(attackModes));
        attackModeList.addChangeListener(new AttackModeListener(this));
        if(BattleManager.getInstance().getAttackTarget() != null && BattleManager.getInstance().getAttackTarget().length() >= 1)
        {
            // A stored target missing from the shared list is appended so it can be shown. The
            // entry stays for later panels too.
            int i = attackModes.indexOf(BattleManager.getInstance().getAttackTarget());
            if(i == -1)
            {
                attackModes.addElement(BattleManager.getInstance().getAttackTarget());
                attackModeList.selectIndex(attackModes.indexOf(BattleManager.getInstance().getAttackTarget()));
            } else
            {
                attackModeList.selectIndex(i);
            }
        } else
        {
            // A null or empty target selects the fixed first entry.
            attackModeList.selectIndex(0);
        }
        ComboBox comboBox3 = new ComboBox(new ObservableList(attackModesExtra));
        comboBox3.addChangeListener(new ExtraAttackModeListener(this));
        if(BattleManager.getInstance().getPetTarget() != null && BattleManager.getInstance().getPetTarget().length() >= 1)
        {
            // Same handling as above, using the pet target and the extra list.
            int j = attackModesExtra.indexOf(BattleManager.getInstance().getPetTarget());
            if(j == -1)
            {
                attackModesExtra.addElement(BattleManager.getInstance().getPetTarget());
                comboBox3.selectIndex(attackModesExtra.indexOf(BattleManager.getInstance().getPetTarget()));
            } else
            {
                comboBox3.selectIndex(j);
            }
        } else
        {
            comboBox3.selectIndex(0);
        }
        T9TextField t9textfield = new T9TextField(String.valueOf(BattleManager.getInstance().getDelayMillis()));
        t9textfield.setConstraints(2);
        t9textfield.addDataChangedListener(new DelayInputListener(this, t9textfield));
        ComboBox comboBox4 = new ComboBox(new Object[] {
            "\u5173\u95ed", "\u663e\u793a"
        });
        comboBox4.addChangeListener(new BattleInfoListener(this));
        comboBox4.selectIndex(BotConfig.getInstance().isVerbose() ? 1 : 0);
        Container container = new Container();
        container.setLayout(new BoxLayout(2));
        container.add(GameUtil.createSidePanel("\u6218\u6597\u65b9\u5f0f", comboBox, 50));
        container.add(GameUtil.createSidePanel("\u94f6\u5e01\u8865\u8840", comboBox1, 50));
        container.add(GameUtil.createSidePanel("\u81ea\u52a8\u5356\u88c5", comboBox2, 50));
        container.add(GameUtil.createSidePanel("\u4eba\u7269\u6280\u80fd", attackModeList, 50));
        container.add(GameUtil.createSidePanel("\u526f\u5b98\u6280\u80fd", comboBox3, 50));
        container.add(GameUtil.createSidePanel("\u56de\u5408\u5ef6\u65f6", t9textfield, 50));
        container.add(GameUtil.createSidePanel("\u6218\u6597\u4fe1\u606f", comboBox4, 50));
        ImageBuffer imagebuffer = null;
        try
        {
            imagebuffer = ImageBuffer.loadImage("/fight.png");
        }
        catch (java.io.IOException e) { }
        pane.addTab("\u6218\u6597", imagebuffer, container);
    }

    private void addGeneralTab(TabbedPane pane)
    {
        T9TextField t9textfield = new T9TextField(BotConfig.getInstance().getUsername());
        t9textfield.setConstraints(65536);
        t9textfield.addDataChangedListener(new AccountNameListener(this, t9textfield));
        ComboBox comboBox = new ComboBox(new Object[] {
            "1\u670d", "2\u670d", "3\u670d", "4\u670d", "5\u670d", "6\u670d", "7\u670d",
            "8\u670d", "9\u670d", "10\u670d", "11\u670d", "12\u670d", "13\u670d", "14\u670d", "15\u670d",
            "16\u670d", "17\u670d", "18\u670d", "19\u670d", "20\u670d", "21\u670d", "22\u670d", "23\u670d",
            "24\u670d", "25\u670d", "\u9519\u8bef\u670d", "26\u670d", "27\u670d", "28\u670d", "29\u670d",
            "30\u670d"
        });
        int i = BotConfig.getInstance().getZone();
        // Zones 1 to 31 are preselected, as index zone-1; any other zone keeps the default
        // entry.
        if(i >= 1 && i <= 31)
            comboBox.selectIndex(i - 1);
        comboBox.addChangeListener(new ZoneSelectListener(this));
        ComboBox comboBox1 = new ComboBox(new Object[] {
            "1\u7ebf", "2\u7ebf", "3\u7ebf", "4\u7ebf", "5\u7ebf", "6\u7ebf"
        });
        comboBox1.addChangeListener(new LineSelectListener(this));
        int j = BotConfig.getInstance().getRoleId();
        // Role 1 to 6 maps to index 1 to 5 less one; any other value keeps the default.
        if(j >= 1 && j <= 6)
            comboBox1.selectIndex(j - 1);
        ComboBox comboBox2 = new ComboBox(new Object[] {
            "\u7b2c1\u4e2a", "\u7b2c2\u4e2a", "\u7b2c3\u4e2a"
        });
        comboBox2.addChangeListener(new RoleSelectListener(this));
        int k = BotConfig.getInstance().getCharId();
        // Char id 1 to 3 maps to index 0 to 2.
        if(k >= 1 && k <= 3)
            comboBox2.selectIndex(k - 1);
        ComboBox comboBox3 = new ComboBox(new Object[] {
            "\u5f00", "\u5173"
        });
        comboBox3.addChangeListener(new SendMapsListener(this));
        // In this list the first entry is the on state, so true selects 0, unlike the other
        // toggles.
        comboBox3.selectIndex(BotConfig.getInstance().isSendMaps() ? 0 : 1);
        ComboBox comboBox4 = new ComboBox(new Object[] {
            "\u5173", "\u5f00"
        });
        comboBox4.addChangeListener(new ToggleListener2(this));
        // Here the first entry is the off state, so true selects 1.
        comboBox4.selectIndex(BotConfig.getInstance().isAutoReconnect() ? 1 : 0);
        T9TextField t9textfield1 = new T9TextField(BotConfig.getReconnectDelay() + "");
        t9textfield1.setConstraints(5);
        t9textfield1.addDataChangedListener(new NumberInputListener2(this, t9textfield1));
        Container container = new Container();
        container.setLayout(new BoxLayout(2));
        container.add(GameUtil.createSidePanel("\u5e10\u53f7/\u5bc6\u7801", t9textfield, 50));
        container.add(GameUtil.createSidePanel("\u670d\u52a1\u5668", comboBox, 50));
        container.add(GameUtil.createSidePanel("\u9891\u3000\u9053", comboBox1, 50));
        container.add(GameUtil.createSidePanel("\u89d2\u3000\u8272", comboBox2, 50));
        container.add(GameUtil.createSidePanel("\u91cd\u3000\u8fde", comboBox4, 50));
        container.add(GameUtil.createSidePanel("\u5ef6\u3000\u65f6", t9textfield1, 50));
        container.add(GameUtil.createSidePanel("\u95e8\u6570\u636e", comboBox3, 50));
        ImageBuffer imagebuffer = null;
        try
        {
            imagebuffer = ImageBuffer.loadImage("/general.png");
        }
        catch (java.io.IOException e) { }
        pane.addTab("\u5e38\u89c4", imagebuffer, container);
    }

    /**
     * Save the settings to the rms
     **/
    public void onEvent(ActionEvent event)
    {
        // Other command sources are ignored.
        if(event.getValue() == confirmButton)
        {
            System.gc();
            try
            {
                RecordCache recordcache = RecordCache.getInstance();
                // With no RecordCache nothing is saved, but the view is still refreshed.
                if(recordcache != null)
                {
                    // An existing "config" record is overwritten; otherwise a new one is created.
                    // The "fight" record follows the same rule.
                    if(recordcache.findId("config") != -1)
                        recordcache.save(BotConfig.getInstance(), "config", "config");
                    else
                        recordcache.save(BotConfig.getInstance(), "config");
                    if(recordcache.findId("fight") != -1)
                        recordcache.save(BattleManager.getInstance(), "fight", "fight");
                    else
                        recordcache.save(BattleManager.getInstance(), "fight");
                }
            }
            catch(java.io.IOException e)
            {
                // A failed save is printed and told in the chat log, and the refresh below
                // still runs.
                e.printStackTrace();
                Robber.getInstance().showNotice("\u4fdd\u5b58\u5931\u8d25[" + e.getMessage() + "]");
            }
            System.gc();
            super.baseScreen.refresh();
        }
    }

    /**
     * Package accessors for the listener classes. The setter returns the value it stored.
     */
    static int setSelectedIndex(SettingsPanel settingspanel, int i)
    {
        return settingspanel.selectedIndex = i;
    }

    static int getSelectedIndex(SettingsPanel settingspanel)
    {
        return settingspanel.selectedIndex;
    }

    static Vector getServerAddresses()
    {
        return serverAddresses;
    }

    static Vector getTimeoutOptions()
    {
        return timeoutOptions;
    }

    static Vector getAttackModes()
    {
        return attackModes;
    }

    static Vector getAttackModesExtra()
    {
        return attackModesExtra;
    }

    /**
     * A null or empty array leaves the list as it is. Otherwise the list is rebuilt with the fixed
     * first entry followed by the non-null names, e.g. {"a", null, "b"} gives [first, "a", "b"].
     */
    public static void setAttackModes(String names[])
    {
        if(names != null && names.length > 0)
        {
            attackModes.removeAllElements();
            attackModes.addElement("\u666e\u901a\u653b\u51fb");
            for(int i = 0; i < names.length; i++)
                if(names[i] != null)
                    attackModes.addElement(names[i]);

        }
    }

    /**
     * Same as setAttackModes, but names starting with the given prefix are also dropped.
     */
    public static void setExtraAttackModes(String names[])
    {
        if(names != null && names.length > 0)
        {
            attackModesExtra.removeAllElements();
            attackModesExtra.addElement("\u666e\u901a\u653b\u51fb");
            for(int i = 0; i < names.length; i++)
                if(names[i] != null && !names[i].startsWith("\u5929\u8d4b"))
                    attackModesExtra.addElement(names[i]);

        }
    }

    protected boolean isFocusable()
    {
        return false;
    }

    /**
     * Timeout options are stored as strings so that indexOf can match getConnectTimeout() + "".
     */
    static 
    {
        serverAddresses = new Vector();
        serverAddresses.addElement("203.0.113.156");
        serverAddresses.addElement("203.0.113.157");
        serverAddresses.addElement("203.0.113.160");
        serverAddresses.addElement("203.0.113.161");
        serverAddresses.addElement("203.0.113.67");
        serverAddresses.addElement("203.0.113.96");
        serverAddresses.addElement("203.0.113.97");
        timeoutOptions = new Vector();
        timeoutOptions.addElement("5");
        timeoutOptions.addElement("10");
        timeoutOptions.addElement("15");
        timeoutOptions.addElement("20");
        attackModes = new Vector();
        attackModes.addElement("\u666e\u901a\u653b\u51fb");
        attackModesExtra = new Vector();
        attackModesExtra.addElement("\u666e\u901a\u653b\u51fb");
    }
}
