/*
 * Runs a loop between a quest chain in the sky city and timed fights in the bright-crystal zone.
 * Out of battle, each map change in the sky city sends the next questlib step until six are done,
 * then switches to battle mode and moves to the zone. In battle, each map change or start checks
 * the elapsed time and either queues a hit-or-kill action or moves to another zone map. Zone
 * messages about the ring quest either extend the current fight or end battle mode.
 */
package unnamed;

/**
 * 明晶任务
 */
public class BrightCrystalTask extends BaseTask
{
    /**
     * 是否正在战斗
     */
    private boolean inBattle = false;

    /**
     * 战斗多少分钟后切换地图
     */
    private int battleMinutes = 2;

    /**
     * -1 means no fight timer is running. It is set on the first zone visit and reset on each map
     * switch or quest completion.
     */
    private long battleStart = -1L;

    /**
     * 是否高级
     */
    private boolean hardMode = true;

    /**
     * 目标NPC的ID
     */
    private int targetIndex = -1;

    /**
     * 天空之城任务计数器
     */
    private int questCount = 0;

    /**
     * 是否已到过天空之城
     */
    private boolean questPending = false;

    /**
     * 是否延长当前战斗
     */
    private boolean battleExtended = false;

    public String toString()
    {
        return "明晶任务";
    }

    /**
     * Chooses the entry point from inBattle, so start and resume continue where the task left off.
     */
    protected void runTask()
    {
        if(inBattle)
        {
            fightInBrightZone();
        }
        else
        {
            enterDefaultMap();
        }
    }

    /**
     * 进明晶地图
     */
    private void enterDefaultMap()
    {
        robber.getConnection().sendMapMove("sky", 900);
    }

    /**
     * Returns while the battle manager is busy, so no map change interrupts a fight. Outside a
     * zone map it moves to the first zone map for the chosen level and waits for the next map
     * change.
     */
    private void fightInBrightZone()
    {
        /** 战斗管理器当前在忙 */
        if(BattleManager.getInstance().isBusy())
        {
            return;
        }

        if(mapName == null || !mapName.startsWith("明晶区"))
        {
            robber.getConnection().sendMapMove("sky", hardMode ? 807 : 801);
            return;
        }

        /** 当前已经在明晶区 */
        if(battleStart == -1)
        {
            robber.showNotice("在[" + mapName + "]战斗" + battleMinutes + "分钟");
            battleStart = System.currentTimeMillis();
        }

        long duration = System.currentTimeMillis() - battleStart;
        // The extension lapses five minutes after the timer was last reset. A fight extended with
        // 310000 ms elapsed has its flag cleared, so with two minutes set the map switches on this
        // call.
        battleExtended = battleExtended && duration < 300000L;

        /**
         * 战斗超过设定的分钟数且没有延长时，切换地图。
         */
        if(duration >= battleMinutes * 60 * 1000 && !battleExtended)
        {
            // With the default two minutes the threshold is 120000 ms. The timer is reset first so
            // the next zone map starts a fresh count.
            robber.showNotice("战斗" + battleMinutes + "分钟结束，切换地图继续战斗");
            battleStart = -1L;

            // Each zone map suffix picks a fixed teleport or map move for each level. An unknown
            // suffix falls back to the same map move used to enter the zone.
            if(hardMode)
            {
                if(mapName.endsWith("一"))
                {
                    robber.getConnection().sendTeleport(6002);
                }
                else if(mapName.endsWith("二"))
                {
                    robber.getConnection().sendTeleport(6002);
                }
                else if(mapName.endsWith("四"))
                {
                    robber.getConnection().sendTeleport(12001);
                }
                else if(mapName.endsWith("七"))
                {
                    robber.getConnection().sendTeleport(6002);
                }
                else if(mapName.endsWith("九"))
                {
                    robber.getConnection().sendTeleport(6002);
                }
                else if(mapName.endsWith("八"))
                {
                    robber.getConnection().sendTeleport(12002);
                }
                else if(mapName.endsWith("六"))
                {
                    robber.getConnection().sendTeleport(5001);
                }
                else if(mapName.endsWith("三"))
                {
                    robber.getConnection().sendMapMove("sky", 807);
                }
                else if(mapName.endsWith("五"))
                {
                    robber.getConnection().sendTeleport(5002);
                }
                else
                {
                    robber.getConnection().sendMapMove("sky", 807);
                }
            }
            else
            {
                if(mapName.endsWith("一"))
                {
                    robber.getConnection().sendTeleport(5002);
                }
                else if(mapName.endsWith("二"))
                {
                    robber.getConnection().sendTeleport(8002);
                }
                else if(mapName.endsWith("四"))
                {
                    robber.getConnection().sendTeleport(8002);
                }
                else if(mapName.endsWith("七"))
                {
                    robber.getConnection().sendTeleport(6002);
                }
                else if(mapName.endsWith("九"))
                {
                    robber.getConnection().sendTeleport(6002);
                }
                else if(mapName.endsWith("八"))
                {
                    robber.getConnection().sendTeleport(12002);
                }
                else if(mapName.endsWith("六"))
                {
                    robber.getConnection().sendTeleport(12002);
                }
                else if(mapName.endsWith("三"))
                {
                    robber.getConnection().sendMapMove("sky", 805);
                }
                else if(mapName.endsWith("五"))
                {
                    robber.getConnection().sendTeleport(12002);
                }
                else
                {
                    robber.getConnection().sendMapMove("sky", 801);
                }
            }
        }
        else
        {
            // While the time has not run out, a HitOrKillAction is queued, unless another
            // action already holds this round.
            setPendingAction(new HitOrKillAction(this));
        }
    }

    /**
     * 战斗开始时调用
     *
     * @param newBattle the battle that starts
     */
    public void onBattleStart(Battle newBattle)
    {
        super.onBattleStart(newBattle);
        // A new battle invalidates any remembered target; only an NPC named exactly h sets it
        // again.
        targetIndex = -1;
    }

    /**
     * 点击NPC事件
     *
     * @param id  ID
     * @param npc NPC 名称
     */
    public void onNpc(int id, String npc)
    {
        super.onNpc(id, npc);

        if("h".equals(npc))
        {
            targetIndex = id;
        }
    }

    /**
     * 进入地图之后
     *
     * @param previousMap 上一个地图名
     * @param map         地图名
     */
    public void mapChanged(String previousMap, String map)
    {
        super.mapChanged(previousMap, map);

        if(!isActive())
        {
            return;
        }

        // The target is cleared after every title, even before the next step runs.
        targetIndex = -1;

        if(inBattle)
        {
            fightInBrightZone();
        }
        else
        {
            handleSkyCity();
        }
    }

    private void handleSkyCity()
    {
        // Anywhere else, the task only moves to the sky city and waits for the next map change.
        if(!"天空之城".equals(mapName))
        {
            enterDefaultMap();
            return;
        }

        // After six steps, a pending experience gain sends questlib0 and sets the count to 1
        // instead of starting battle. With no pending gain, the task enters battle mode and moves
        // to the zone.
        if(questCount >= 6)
        {
            if(questPending)
            {
                questPending = false;
                questCount = 1;
                robber.getConnection().sendCommand("npc " + 1007 + " " + "questlib" + 0 + "\n" + 1);
                return;
            }

            inBattle = true;
            questCount = 0;

            robber.getConnection().sendMapMove("sky", hardMode ? 807 : 801);
        }
        else
        {
            // Sends the current step, then increments, so counts 0 through 5 send questlib0 to
            // questlib5 and leave the count at 6.
            robber.getConnection().sendCommand("npc " + 1007 + " " + "questlib" + (questCount++) + "\n" + 1);
        }
    }

    /**
     * 获得经验
     *
     * @param playerExp 人物经验
     * @param deputyExp 副官经验
     */
    public void onExperience(int playerExp, int deputyExp)
    {
        super.onExperience(playerExp, deputyExp);

        // Stays true once set until the six-step check consumes it. Experience gained outside the
        // sky city leaves it unchanged.
        questPending = questPending || "天空之城".equals(mapName);

        if("天空之城".equals(mapName))
        {
            setPendingAction(new SkyCityAction(this));
        }
    }

    public void onMessage(String message)
    {
        super.onMessage(message);

        if(!isActive())
        {
            return;
        }

        // The branches are checked in order, so one message triggers at most one of them. A
        // ring-quest message only counts inside a zone map.
        if("这人不见了".equals(message))
        {
            tryKill();
        }
        else if(message.indexOf("见习兵长") != -1 && !inBattle)
        {
            setPendingAction(new SkyCityAction(this));
        }
        else if(mapName.startsWith("明晶区") && message.indexOf("跑环任务") != -1)
        {
            // A satisfied quest leaves battle mode, so the next map change resumes the sky-city
            // chain. Any other ring-quest message restarts the timer and extends the fight.
            if(message.indexOf("任务条件已满足") != -1)
            {
                inBattle = false;
                battleExtended = false;
                battleStart = -1L;
            }
            else
            {
                battleStart = System.currentTimeMillis();
                battleExtended = true;
            }
        }
    }

    public void onNotice(String message)
    {
        super.onNotice(message);

        if(message.startsWith("领取跑环任务"))
        {
            setPendingAction(new SkyCityAction(this));
        }
    }

    public void resume()
    {
        super.resume();
        runTask();
    }

    public void start()
    {
        super.start();
        runTask();
    }

    public void stop()
    {
        super.stop();
        // Clearing inBattle makes a later start begin from the sky city.
        inBattle = false;
    }

    public void addSettings(Container container)
    {
        super.addSettings(container);
        // The first option matches the hardMode default of true.
        ComboBox choice = new ComboBox(new Object[]{"高级", "低级"});
        choice.addActionListener(new HardModeListener(this, choice));
        container.add((Widget) GameUtil.createSidePanel("等级", choice, 50));
    }

    /**
     * @return the targetIndex
     */
    static int getTargetIndex(BrightCrystalTask task)
    {
        return task.targetIndex;
    }

    /**
     * Lets same-package code run the private sky-city step.
     */
    static void triggerSkyCity(BrightCrystalTask task)
    {
        task.handleSkyCity();
    }

    /**
     * @param hardMode the hardMode to set
     */
    static boolean setHardMode(BrightCrystalTask task, boolean hardMode)
    {
        return task.hardMode = hardMode;
    }
}
