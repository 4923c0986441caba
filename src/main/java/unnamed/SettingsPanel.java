/*
 * Builds a settings screen as a tabbed pane with general, fight, task and network tabs, each a
 * vertical box of labelled rows made by GameUtil.createSidePanel. Every control is preloaded from
 * the BotConfig or BattleManager singleton and given its own listener object, which receives this
 * panel. The confirm command saves both singletons to RecordCache under "config" and "fight", then
 * refreshes the owning screen. Static vectors hold the host choices, the timeout choices and two
 * skill lists. The static setters refill the skill lists, and package-level accessors expose these
 * vectors and selectedIndex to the listener classes.
 */
package unnamed;

import cn.jalvotia.robber.Robber;

import java.util.Vector;

public class SettingsPanel extends SubScreen implements ActionListener
{
    /**
     * onEvent recognizes the confirm press by comparing this object with the event value by
     * identity.
     */
    private MenuItem confirmButton;
    /**
     * Stays -1 until a helper calls the static setSelectedIndex.
     */
    private int selectedIndex;
    /**
     * The four vectors are static, so every panel shares them, and entries appended in addFightTab
     * remain for later panels.
     */
    private static Vector serverAddresses;
    private static Vector timeoutOptions;
    private static Vector attackModes;
    private static Vector deputyAttackModes;

    /**
     * Only this combo is kept as a field; the others live solely in their containers.
     */
    private ComboBox attackModeList;

    public SettingsPanel(Screen owner)
    {
        super(owner);
        confirmButton = null;
        selectedIndex = -1;

        setLayout(new BorderLayout());
        TabbedPane pane = new TabbedPane();
        // Tabs are added in this order, which sets their order in the pane.
        addGeneralTab(pane);
        addFightTab(pane);
        addTaskTab(pane);
        addNetworkTab(pane);
        add("Center", pane);
        confirmButton = new MenuItem("\u786e\u5b9a");
        addCommand(confirmButton);
        // The panel listens to its own commands, so onEvent can catch the confirm press.
        addCommandListener(this);
    }

    private void addTaskTab(TabbedPane pane)
    {
        Container container = new Container();
        container.setLayout(new BoxLayout(2));
        Vector taskNames = BotConfig.getTaskNames();
        ComboBox taskBox = new ComboBox(taskNames);
        Container taskPanel = GameUtil.createSidePanel("\u4efb\u52a1", taskBox, 50);
        // Both task listeners get the container they work on, and selectIndex(0) runs only after
        // both are attached.
        taskBox.addChangeListener(new SlotSelectListener(this, container, taskPanel));
        taskBox.addActionListener(new TaskFactoryListener(this, container));
        taskBox.selectIndex(0);
        ImageBuffer icon = null;
        // A failed icon load is caught and the tab is added with a null icon; each tab builder
        // does the same.
        try
        {
            icon = ImageBuffer.loadImage("/task.png");
        }
        catch (java.io.IOException e) { }
        pane.addTab("\u4efb\u52a1", icon, container);
    }

    private void addNetworkTab(TabbedPane pane)
    {
        ComboBox hostBox = new ComboBox(serverAddresses);
        if(BotConfig.getInstance().getHost() != null)
        {
            // The stored host is trimmed before the lookup; a host not in the list leaves the
            // box's default selection.
            int hostIndex = serverAddresses.indexOf(BotConfig.getInstance().getHost().trim());
            if(hostIndex != -1)
                hostBox.selectIndex(hostIndex);
        }
        hostBox.addChangeListener(new HostSelectListener(this));
        ComboBox modeBox = new ComboBox(new Object[] {
            "\u9ad8\u901f", "\u4ee3\u7406"
        });
        // Mode 2 shows as index 1, and every other mode as index 0.
        modeBox.selectIndex(BotConfig.getInstance().getMode() != 2 ? 0 : 1);
        modeBox.addChangeListener(new ConnectionModeListener(this, hostBox));
        ComboBox timeoutBox = new ComboBox(timeoutOptions);
        // The int timeout is turned into a string to match the stored strings. A value not in the
        // list, such as 12, is reset to 5 in the config, and index 0 is selected.
        int timeoutIndex = timeoutOptions.indexOf(BotConfig.getInstance().getConnectTimeout() + "");
        if(timeoutIndex != -1)
            timeoutBox.selectIndex(timeoutIndex);
        else
        {
            BotConfig.getInstance().setConnectTimeout(5);
            timeoutBox.selectIndex(0);
        }
        timeoutBox.addChangeListener(new ConnectTimeoutListener(this));
        Container container = new Container();
        container.setLayout(new BoxLayout(2));
        container.add(GameUtil.createSidePanel("\u8fde\u63a5", modeBox, 50));
        container.add(GameUtil.createSidePanel("\u4e3b\u673a", hostBox, 50));
        container.add(GameUtil.createSidePanel("\u8d85\u65f6", timeoutBox, 50));
        ImageBuffer icon = null;
        try
        {
            icon = ImageBuffer.loadImage("/internet.png");
        }
        catch (java.io.IOException e) { }
        pane.addTab("\u7f51\u7edc", icon, container);
    }

    private void addFightTab(TabbedPane pane)
    {
        ComboBox fightModeBox = new ComboBox(new Object[] {
            "\u624b\u52a8", "\u81ea\u52a8"
        });
        // Each fight box gets its listener before its starting index is set from BattleManager.
        fightModeBox.addChangeListener(new AutoFightListener(this));
        fightModeBox.selectIndex(BattleManager.getInstance().isAutoRestart() ? 1 : 0);
        ComboBox silverHealBox = new ComboBox(new Object[] {
            "\u5173\u95ed", "\u5f00\u542f"
        });
        silverHealBox.addChangeListener(new SilverHealListener(this));
        silverHealBox.selectIndex(BattleManager.getInstance().isSilverHeal() ? 1 : 0);
        ComboBox autoSellBox = new ComboBox(new Object[] {
            "\u5173\u95ed", "\u5f00\u542f"
        });
        autoSellBox.addChangeListener(new AutoSellListener(this));
        autoSellBox.selectIndex(BattleManager.getInstance().isShopEnabled() ? 1 : 0);
        // The combo wraps the shared attackModes vector in an ObservableList.
        attackModeList = new ComboBox(new ObservableList(attackModes));
        attackModeList.addChangeListener(new AttackModeListener(this));
        // A stored target that is null or empty selects index 0. A target missing from the list is
        // first appended to the shared vector, then selected at its new index, which is the last
        // one.
        if(BattleManager.getInstance().getAttackTarget() != null && BattleManager.getInstance().getAttackTarget().length() >= 1)
        {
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
            attackModeList.selectIndex(0);
        }
        ComboBox petSkillBox = new ComboBox(new ObservableList(deputyAttackModes));
        petSkillBox.addChangeListener(new DeputyAttackModeListener(this));
        if(BattleManager.getInstance().getPetTarget() != null && BattleManager.getInstance().getPetTarget().length() >= 1)
        {
            // Same handling as above, using the pet target and the deputy list.
            int j = deputyAttackModes.indexOf(BattleManager.getInstance().getPetTarget());
            if(j == -1)
            {
                deputyAttackModes.addElement(BattleManager.getInstance().getPetTarget());
                petSkillBox.selectIndex(deputyAttackModes.indexOf(BattleManager.getInstance().getPetTarget()));
            } else
            {
                petSkillBox.selectIndex(j);
            }
        } else
        {
            petSkillBox.selectIndex(0);
        }
        T9TextField roundDelayField = new T9TextField(String.valueOf(BattleManager.getInstance().getDelayMillis()));
        roundDelayField.setConstraints(2);
        roundDelayField.addDataChangedListener(new DelayInputListener(this, roundDelayField));
        ComboBox battleInfoBox = new ComboBox(new Object[] {
            "\u5173\u95ed", "\u663e\u793a"
        });
        battleInfoBox.addChangeListener(new BattleInfoListener(this));
        // Verbose true selects index 1.
        battleInfoBox.selectIndex(BotConfig.getInstance().isVerbose() ? 1 : 0);
        Container container = new Container();
        container.setLayout(new BoxLayout(2));
        container.add(GameUtil.createSidePanel("\u6218\u6597\u65b9\u5f0f", fightModeBox, 50));
        container.add(GameUtil.createSidePanel("\u94f6\u5e01\u8865\u8840", silverHealBox, 50));
        container.add(GameUtil.createSidePanel("\u81ea\u52a8\u5356\u88c5", autoSellBox, 50));
        container.add(GameUtil.createSidePanel("\u4eba\u7269\u6280\u80fd", attackModeList, 50));
        container.add(GameUtil.createSidePanel("\u526f\u5b98\u6280\u80fd", petSkillBox, 50));
        container.add(GameUtil.createSidePanel("\u56de\u5408\u5ef6\u65f6", roundDelayField, 50));
        container.add(GameUtil.createSidePanel("\u6218\u6597\u4fe1\u606f", battleInfoBox, 50));
        ImageBuffer icon = null;
        try
        {
            icon = ImageBuffer.loadImage("/fight.png");
        }
        catch (java.io.IOException e) { }
        pane.addTab("\u6218\u6597", icon, container);
    }

    private void addGeneralTab(TabbedPane pane)
    {
        T9TextField accountField = new T9TextField(BotConfig.getInstance().getUsername());
        accountField.setConstraints(65536);
        accountField.addDataChangedListener(new AccountNameListener(this, accountField));
        // The list holds 31 entries, and the 26th carries no number, so zone 27 selects index 26,
        // whose label starts with 26.
        ComboBox zoneBox = new ComboBox(new Object[] {
            "1\u670d", "2\u670d", "3\u670d", "4\u670d", "5\u670d", "6\u670d", "7\u670d",
            "8\u670d", "9\u670d", "10\u670d", "11\u670d", "12\u670d", "13\u670d", "14\u670d", "15\u670d",
            "16\u670d", "17\u670d", "18\u670d", "19\u670d", "20\u670d", "21\u670d", "22\u670d", "23\u670d",
            "24\u670d", "25\u670d", "\u9519\u8bef\u670d", "26\u670d", "27\u670d", "28\u670d", "29\u670d",
            "30\u670d"
        });
        int zone = BotConfig.getInstance().getZone();
        // Zones 1 to 31 are preselected, as index zone-1; any other zone keeps the default
        // entry.
        if(zone >= 1 && zone <= 31)
            zoneBox.selectIndex(zone - 1);
        zoneBox.addChangeListener(new ZoneSelectListener(this));
        ComboBox lineBox = new ComboBox(new Object[] {
            "1\u7ebf", "2\u7ebf", "3\u7ebf", "4\u7ebf", "5\u7ebf", "6\u7ebf"
        });
        lineBox.addChangeListener(new LineSelectListener(this));
        // The line index comes from getRoleId and the role index from getCharId; values outside 1
        // to 6 or 1 to 3 keep the default entry.
        int line = BotConfig.getInstance().getRoleId();
        if(line >= 1 && line <= 6)
            lineBox.selectIndex(line - 1);
        ComboBox roleBox = new ComboBox(new Object[] {
            "\u7b2c1\u4e2a", "\u7b2c2\u4e2a", "\u7b2c3\u4e2a"
        });
        roleBox.addChangeListener(new RoleSelectListener(this));
        int role = BotConfig.getInstance().getCharId();
        if(role >= 1 && role <= 3)
            roleBox.selectIndex(role - 1);
        ComboBox sendMapsBox = new ComboBox(new Object[] {
            "\u5f00", "\u5173"
        });
        sendMapsBox.addChangeListener(new SendMapsListener(this));
        // This box lists its two entries in the opposite order to reconnectBox, so true selects
        // index 0 here but index 1 there.
        sendMapsBox.selectIndex(BotConfig.getInstance().isSendMaps() ? 0 : 1);
        ComboBox reconnectBox = new ComboBox(new Object[] {
            "\u5173", "\u5f00"
        });
        reconnectBox.addChangeListener(new AutoReconnectListener(this));
        reconnectBox.selectIndex(BotConfig.getInstance().isAutoReconnect() ? 1 : 0);
        // The delay comes from a static getter and is shown as text.
        T9TextField reconnectDelayField = new T9TextField(BotConfig.getReconnectDelay() + "");
        reconnectDelayField.setConstraints(5);
        reconnectDelayField.addDataChangedListener(new ReconnectDelayListener(this, reconnectDelayField));
        Container container = new Container();
        container.setLayout(new BoxLayout(2));
        // Rows are added in a different order from creation: reconnect and its delay come before
        // the send-maps row, which is added last.
        container.add(GameUtil.createSidePanel("\u5e10\u53f7/\u5bc6\u7801", accountField, 50));
        container.add(GameUtil.createSidePanel("\u670d\u52a1\u5668", zoneBox, 50));
        container.add(GameUtil.createSidePanel("\u9891\u3000\u9053", lineBox, 50));
        container.add(GameUtil.createSidePanel("\u89d2\u3000\u8272", roleBox, 50));
        container.add(GameUtil.createSidePanel("\u91cd\u3000\u8fde", reconnectBox, 50));
        container.add(GameUtil.createSidePanel("\u5ef6\u3000\u65f6", reconnectDelayField, 50));
        container.add(GameUtil.createSidePanel("\u95e8\u6570\u636e", sendMapsBox, 50));
        ImageBuffer icon = null;
        try
        {
            icon = ImageBuffer.loadImage("/general.png");
        }
        catch (java.io.IOException e) { }
        pane.addTab("\u5e38\u89c4", icon, container);
    }

    /**
     * Save the settings to the rms
     **/
    public void onEvent(ActionEvent event)
    {
        // Any other command is ignored.
        if(event.getValue() == confirmButton)
        {
            System.gc();
            try
            {
                RecordCache storage = RecordCache.getInstance();
                // With no RecordCache instance nothing is saved, yet both gc calls and the refresh
                // still run.
                if(storage != null)
                {
                    // An id other than -1 picks the three-argument save and -1 picks the
                    // two-argument save; the fight record below follows the same rule.
                    if(storage.findId("config") != -1)
                        storage.save(BotConfig.getInstance(), "config", "config");
                    else
                        storage.save(BotConfig.getInstance(), "config");
                    if(storage.findId("fight") != -1)
                        storage.save(BattleManager.getInstance(), "fight", "fight");
                    else
                        storage.save(BattleManager.getInstance(), "fight");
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
            // The owning screen is refreshed after every confirm, whether the save succeeded or
            // failed.
            super.baseScreen.refresh();
        }
    }

    static int setSelectedIndex(SettingsPanel panel, int index)
    {
        // Assigns and returns the new index, so the call can also be used as a value.
        return panel.selectedIndex = index;
    }

    static int getSelectedIndex(SettingsPanel panel)
    {
        return panel.selectedIndex;
    }

    /**
     * These accessors return the shared vectors themselves, so changes made through them reach
     * every panel.
     */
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

    static Vector getDeputyAttackModes()
    {
        return deputyAttackModes;
    }

    public static void setAttackModes(String names[])
    {
        // A null or empty array leaves the list unchanged. Otherwise the list is cleared and
        // rebuilt as the fixed first entry followed by each non-null name, so {"A", null, "B"}
        // gives the fixed entry, A, B.
        if(names != null && names.length > 0)
        {
            attackModes.removeAllElements();
            attackModes.addElement("\u666e\u901a\u653b\u51fb");
            for(int i = 0; i < names.length; i++)
                if(names[i] != null)
                    attackModes.addElement(names[i]);

        }
    }

    public static void setDeputyAttackModes(String names[])
    {
        // Same rebuild as setAttackModes, except that names starting with one fixed prefix are
        // also dropped; the fixed entry still comes first.
        if(names != null && names.length > 0)
        {
            deputyAttackModes.removeAllElements();
            deputyAttackModes.addElement("\u666e\u901a\u653b\u51fb");
            for(int i = 0; i < names.length; i++)
                if(names[i] != null && !names[i].startsWith("\u5929\u8d4b"))
                    deputyAttackModes.addElement(names[i]);

        }
    }

    protected boolean isFocusable()
    {
        // The panel itself never takes focus.
        return false;
    }

    /**
     * Timeout options are stored as strings so that indexOf can match getConnectTimeout() + "".
     */
    static 
    {
        // Hosts are fixed strings; addNetworkTab matches the trimmed configured host against them.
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
        // Each skill list starts with the same single fixed entry, which the setters put back
        // first on every rebuild.
        attackModes = new Vector();
        attackModes.addElement("\u666e\u901a\u653b\u51fb");
        deputyAttackModes = new Vector();
        deputyAttackModes.addElement("\u666e\u901a\u653b\u51fb");
    }
}
