/*
 * Runs a forging loop through game menus: it travels to the dock shop, buys batches of the chosen
 * item, handles damaged pieces, stores spare copies with a storage NPC, and forges a piece whose
 * level falls below the current limit. Menu, notice, message, table and map callbacks each inspect
 * a title or text and send the next command, so progress depends on the server answering in order.
 * The flags idle, waitingForResult, sellRequested and needRefill steer which branch each menu
 * takes, while page, bestPage, bestLevel and secondPass carry a two-pass scan of the forge list.
 * Settings combos pass the item, batch size and limits back through listener classes and static
 * accessors.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * 段装任务：购买装备，用锻造宝石锻造，并处理已损坏的装备。
 */
public class EquipForgeTask extends BaseTask implements BotListener {

    /**
     * When true, the trade menu asks for sp7 and the shop list does not mark a purchase as
     * pending; onTable and the m5 1 route clear it, so the next trade menu sends equipTypeCommand
     * instead.
     */
    private boolean idle = true;
    /**
     * Set after a forge round misses while fewer than maxStored items are stored; onTable then
     * goes to the storage NPC after selling instead of reopening easyshop, and storeItems clears
     * it once nothing is left to store.
     */
    private boolean needRefill = false;
    private String equipTypeCommand = "sp1"; // 装备类型
    private String targetItemName = "短剑";
    /**
     * Quantity sent at the count prompt in onItemAmount; BulkQuantityListener sets it to 6, 9, 12,
     * 15 or 18.
     */
    private int buyCount = 6;
    /**
     * A piece is forged only when bestLevel is below this value; extended mode raises it to
     * roundLimitAlt, and leaving that mode puts it back to roundLimitBase.
     */
    private int roundLimit = 3;
    private int roundLimitBase = 3;
    private int roundLimitAlt = 4;
    private boolean useEasyShop = true;
    /**
     * Stored-item count at which a missed round switches to extended mode instead of another
     * refill.
     */
    private int maxStored = 10;
    /**
     * Static, so the stored-item count is shared by every instance and lasts until stop or
     * extended mode resets it.
     */
    private static int storedCount = 0;
    /**
     * True while a purchase is under way, after the buy notice or a non-idle shop list, so
     * repeated trade and shop menus are ignored; forge menus and shop paging clear it.
     */
    private boolean waitingForResult = false;
    /**
     * Blocks a second trade command while one is pending; cleared when the shop list or the sell
     * table arrives.
     */
    private boolean sellRequested = false;
    private int forgedCount = 0;
    /**
     * False during the first scan of the forge list, which finds bestLevel; true while paging back
     * to bestPage to forge.
     */
    private boolean secondPass = false;
    private boolean inExtendedMode = false; // 延长模式启动标志
    /**
     * Lowest level seen in the current scan; 9 is the top value of the level lists, so any parsed
     * level below 9 replaces it.
     */
    private int bestLevel = 9;
    /**
     * Page on which bestLevel was seen; the second pass pages forward until page reaches it.
     */
    private int bestPage = 1;
    /**
     * Forge-list page being shown, counted from 1.
     */
    private int page = 1;
    /**
     * Replaced by onNpc with the storage NPC's id.
     */
    private int storageNpcId = 1000;
    /**
     * Choices 1 to 9 for the level combos; levelTwoList holds 2 to 9.
     */
    private static final Vector levelOneList = new Vector();
    private static final Vector levelTwoList = new Vector();
    /**
     * Band whose items fill the equipment combo; replaced through setSelectedEquip.
     */
    private EquipLevelBand selectedEquip = null;
    /**
     * One EquipLevelBand per level band; its code is the shop command and its items fill the equipment
     * combo.
     */
    private static final Vector equipTable;

    static {
        for (int i = 1; i <= 9; i++) {
            levelOneList.addElement(i);
        }
        for (int i = 2; i <= 9; i++) {
            levelTwoList.addElement(i);
        }
        // Bands are added in the order sp1 to sp5, so a typeCombo index maps directly to
        // equipTable.elementAt.
        equipTable = new Vector();
        EquipLevelBand entry = new EquipLevelBand("sp1", "20级以下");
        entry.addItem("短剑");
        entry.addItem("配剑");
        entry.addItem("宽刃剑");
        entry.addItem("双刃剑");
        entry.addItem("木盾");
        entry.addItem("皮盾");
        entry.addItem("圆盾");
        entry.addItem("加厚背心");
        entry.addItem("汗衫");
        entry.addItem("棉服");
        entry.addItem("礼服衬衣");
        entry.addItem("加厚短裤");
        entry.addItem("长裤");
        entry.addItem("棉裤");
        entry.addItem("礼服长裤");
        entry.addItem("布鞋");
        entry.addItem("轻便鞋");
        entry.addItem("棉鞋");
        entry.addItem("礼服长靴");
        entry.addItem("布头巾");
        entry.addItem("草帽");
        entry.addItem("棉布帽");
        entry.addItem("宽沿帽");
        equipTable.addElement(entry);

        entry = new EquipLevelBand("sp2", "21至40级");
        entry.addItem("长柄剑");
        entry.addItem("波纹剑");
        entry.addItem("蛇形剑");
        entry.addItem("骑士剑");
        entry.addItem("塔盾");
        entry.addItem("步兵盾");
        entry.addItem("士官之盾");
        entry.addItem("紧身衬衣");
        entry.addItem("礼服西装");
        entry.addItem("长身风衣");
        entry.addItem("水手服");
        entry.addItem("皮衣");
        entry.addItem("紧身长裤");
        entry.addItem("礼服西裤");
        entry.addItem("牛仔裤");
        entry.addItem("水手束裤");
        entry.addItem("皮裤腿");
        entry.addItem("紧身长靴");
        entry.addItem("羊皮靴");
        entry.addItem("跑鞋");
        entry.addItem("水手便鞋");
        entry.addItem("马克靴");
        entry.addItem("飞行帽");
        entry.addItem("皮帽");
        entry.addItem("羊皮头盔");
        entry.addItem("水手头巾");
        entry.addItem("战斗帽");
        equipTable.addElement(entry);

        entry = new EquipLevelBand("sp3", "41至60级");
        entry.addItem("武士刀");
        entry.addItem("海民之剑");
        entry.addItem("洛克纹章盾");
        entry.addItem("海民之盾");
        entry.addItem("厚皮夹克");
        entry.addItem("战斗服");
        entry.addItem("镶钉夹克");
        entry.addItem("防弹背心");
        entry.addItem("船长外套");
        entry.addItem("厚皮护腿");
        entry.addItem("战斗护腿");
        entry.addItem("镶钉皮裤");
        entry.addItem("战斗长裤");
        entry.addItem("船长束裤");
        entry.addItem("高筒马靴");
        entry.addItem("冲锋战靴");
        entry.addItem("争斗战靴");
        entry.addItem("冒险者之靴");
        entry.addItem("军校长靴");
        entry.addItem("旅行者兜帽");
        entry.addItem("牛角之盔");
        entry.addItem("骷髅头盔");
        entry.addItem("船长帽");
        entry.addItem("海军的礼帽");
        equipTable.addElement(entry);

        entry = new EquipLevelBand("sp4", "61至80级");
        entry.addItem("夺魂者");
        entry.addItem("海贼猎人之剑");
        entry.addItem("巨兽的头盖骨");
        entry.addItem("海神之守护");
        entry.addItem("亡者之墙");
        entry.addItem("冲锋者外套");
        entry.addItem("海兽之皮");
        entry.addItem("海军制服");
        entry.addItem("前锋外套");
        entry.addItem("大海贼的制服");
        entry.addItem("冲锋护腿");
        entry.addItem("海兽之肋");
        entry.addItem("海军束裤");
        entry.addItem("前锋护腿");
        entry.addItem("大海贼的紧身裤");
        entry.addItem("血斑战靴");
        entry.addItem("奇袭战靴");
        entry.addItem("海军之靴");
        entry.addItem("前锋之靴");
        entry.addItem("大海贼之靴");
        entry.addItem("军校头盔");
        entry.addItem("血斑头盔");
        entry.addItem("奇袭头盔");
        entry.addItem("前锋头盔");
        entry.addItem("大海贼之帽");
        equipTable.addElement(entry);

        entry = new EquipLevelBand("sp5", "81级以上");
        entry.addItem("黑曜剑");
        entry.addItem("月舞剑");
        entry.addItem("天元剑");
        entry.addItem("烈焰之盾");
        entry.addItem("坚固胸甲");
        entry.addItem("百炼胫甲");
        entry.addItem("奔雷链甲");
        entry.addItem("烈焰铠甲");
        entry.addItem("银翼战甲");
        entry.addItem("坚固护腿");
        entry.addItem("百炼护腿");
        entry.addItem("奔雷护腿");
        entry.addItem("烈焰护腿");
        entry.addItem("银翼护腿");
        entry.addItem("坚固战靴");
        entry.addItem("百炼战靴");
        entry.addItem("奔雷战靴");
        entry.addItem("烈焰战靴");
        entry.addItem("银翼战靴");
        entry.addItem("坚固战盔");
        entry.addItem("百炼战盔");
        entry.addItem("奔雷战盔");
        entry.addItem("烈焰战盔");
        entry.addItem("银翼战盔");
        equipTable.addElement(entry);
    }

    /**
     * Resumes by heading for the shop again; every flag keeps the value it had at pause.
     */
    public void resume() {
        super.resume();
        runNextStep();
    }

    /**
     * Scan and purchase flags keep their field defaults or the values the last stop left.
     */
    public void start() {
        super.start();
        // With mapName cleared, the next goToShop takes the non-shop branch.
        mapName = null;
        runNextStep();
    }

    public void stop() {
        super.stop();
        robber.showNotice("当前已用锻造宝石的数量为：" + forgedCount);
        // Because storedCount is static, confirming resets it for every instance.
        storedCount = 0;
        // Clearing these lets the next start open with an sp7 trade and no pending purchase or
        // refill.
        waitingForResult = false;
        needRefill = false;
        idle = true;
        forgedCount = 0;
    }

    public void pause() {
        super.pause();
        robber.showNotice("当前已用锻造宝石的数量为：" + forgedCount);
    }

    /**
     * On a map whose name starts with 西码头 the shop opens at once; elsewhere the bot moves toward
     * it, and mapChanged calls goToShop again on each map change while active.
     */
    private void goToShop() {
        if (mapName != null && mapName.startsWith("西码头")) {
            this.openShop();
        } else {
            robber.getConnection().sendMapMove("hjjd", 514);
        }
    }

    /**
     * The easyshop route leaves idle as it is; the m5 1 route clears idle, so the trade menu
     * requests equipTypeCommand directly.
     */
    private void openShop() {
        if (useEasyShop) {
            robber.getConnection().sendCommand("easyshop");
        } else {
            idle = false;
            robber.getConnection().sendCommand("m5 1");
        }
    }

    /**
     * Dispatches on the menu title; while inactive, any menu is just closed with cnt.
     */
    public void onMenu(String title, String[] options) {
        super.onMenu(title, options);
        if (!isActive()) {
            robber.getConnection().sendCommand("cnt");
            return;
        }
        if (title.startsWith("武器防具")) {
            for (int i = 0; i < options.length; i++) {
                // Only the first damaged copy of the target item is handled, with option m then 1,
                // and the method returns, so each menu handles at most one piece.
                if ((options[i].indexOf("已损坏") != -1) && (options[i].indexOf(targetItemName) != -1)) {
                    robber.getConnection().sendCommand((i + 1) + " m\n1");
                    return;
                }
            }
            // With no damaged piece left, extended mode skips the shop and goes straight to the
            // storage NPC with argument 0.
            if (inExtendedMode) {
                robber.getConnection().sendCommand("cnt\n" + "npc " + storageNpcId + " 0");
                return;
            }
            idle = false;
            waitingForResult = false;
            this.scheduleAction(new StorageOrShopAction(this), 500);
        } else if (title.startsWith("存什么")) {
            storeItems(options);
        } else if (title.startsWith("取什么")) {
            sellItems(options);
        } else if ("您是金会员，请选择交易".equals(title) || "您是银会员，请选择交易".equals(title)) {
            // Ignored while a purchase or an earlier trade request is pending, so repeated redraws
            // of this menu send one command.
            if (waitingForResult || sellRequested) {
                return;
            }
            sellRequested = true;
            sleep(500);
            robber.getConnection().sendCommand(idle ? "sp7" : equipTypeCommand);
        } else if ((title.indexOf("你有") != -1) && (title.indexOf("银币") != -1) && (title.indexOf("金币") != -1)) {
            sellRequested = false;
            if (waitingForResult) {
                return;
            }
            // Only a non-idle visit marks the purchase as pending before buyTarget runs.
            waitingForResult = !idle;
            buyTarget(options);
        } else if (title.startsWith("装备强化")) {
            // Picks the option naming 锻造宝石 after 500 ms; without one, it only shows a notice and
            // sends nothing.
            for (int i = 0; i < options.length; i++) {
                if (options[i].indexOf("锻造宝石") != -1) {
                    this.scheduleAction(new ChooseOptionAction(this, i), 500);
                    return;
                }
            }
            robber.showNotice("找不到锻造宝石");
        } else if (title.startsWith("你想锻造哪个装备")) {
            // Clearing waitingForResult here lets the next trade menu be answered after forging.
            waitingForResult = false;
            forgeItems(options);
        }
    }

    public void mapChanged(String previousMap, String map) {
        super.mapChanged(previousMap, map);
        if (!isActive()) {
            return;
        }
        // Any title while active continues with the trade step.
        goToShop();
    }

    /**
     * Handles the 取什么 list: it takes the first entry naming the target with action 4, otherwise
     * pages on, and once the last page is reached it closes the menu and sends m5 5.
     */
    private void sellItems(String[] options) {
        for (int i = 0; i < options.length; i++) {
            if (options[i].indexOf(targetItemName) != -1) {
                sleep(200);
                robber.getConnection().sendCommand((i + 1) + " 4");
                return;
            }
        }
        if (hasNextPage(options)) { // 翻页
            for (int i = 0; i < options.length; i++) {
                if (options[i].indexOf("下一页") != -1) {
                    // The text between the first [ and the next ] of the 下一页 entry is sent as the
                    // paging command.
                    int index1 = options[i].indexOf('[');
                    int index2 = options[i].indexOf(']', index1 + 1);
                    sleep(200);
                    robber.getConnection().sendCommand(
                            options[i].substring(index1 + 1, index2));
                }
            }
        } else {
            robber.getConnection().sendCommand("cnt\nm5 5");
        }

    }

    public void onNotice(String text) {
        super.onNotice(text);
        if (!isActive()) {
            return;
        }
        // The buy notice keeps the purchase pending until a forge menu clears it.
        if (text.startsWith("你从系统商人那里买下了")) {
            waitingForResult = true;
        } else if (text.indexOf("你丢弃了") != -1
                && text.indexOf(targetItemName) != -1) {
            this.scheduleAction(new Mode1Command(this), 500);
        }

    }

    /**
     * Stores one matching item per menu, each choice scheduled after 200 ms; once none match,
     * refilling is over and StorageOrShopAction decides the next stop.
     */
    private void storeItems(String[] options) {
        for (int i = 0; i < options.length; i++) {
            // Items marked ★ are never stored. Each stored item counts toward maxStored.
            if (options[i].indexOf("★") == -1
                    && options[i].indexOf(targetItemName) != -1) {
                storedCount++;
                this.scheduleAction(new ChooseOptionAction(this, i), 200);
                return;
            }
        }
        idle = false;
        needRefill = false;
        this.scheduleAction(new StorageOrShopAction(this), 500);
    }

    /**
     * One option or fewer means nothing is left to forge: extended mode ends with its limit and
     * store count reset, and in both cases the bot returns to the shop through easyshop or m5 1.
     */
    private void forgeItems(String[] options) {
        if (options.length <= 1) {

            if (inExtendedMode) {
                this.inExtendedMode = false;
                this.needRefill = true;
                this.waitingForResult = false;
                this.roundLimit = roundLimitBase;
                storedCount = 0;
                if (useEasyShop) {
                    idle = true;
                    robber.getConnection().sendCommand("cnt\neasyshop");
                } else {
                    idle = false;
                    robber.getConnection().sendCommand("cnt\nm5 1");
                }
                return;
            }
            robber.showNotice("段下一轮");
            waitingForResult = false;
            if (useEasyShop) {
                idle = true;
                robber.getConnection().sendCommand("cnt\neasyshop");
            } else {
                idle = false;
                robber.getConnection().sendCommand("cnt\nm5 1");
            }
            return;
        }

        Vector equipment = new Vector();

        // 解析每项 "+数值(" 中的强化等级
        for (int i = 0; i < options.length; i++) {
            // For an entry like 短剑+3(…), index1 finds + and index2 the ( after it, so the level is
            // 3; an entry missing either marker scores 0.
            int index1 = options[i].indexOf('+');
            int index2 = options[i].indexOf('(', index1 + 1);
            int score = 0;
            if (index1 != -1 && index2 != -1) {
                score = Integer.parseInt(options[i].substring(
                        index1 + 1, index2));
            }
            // Entries containing 一页 are page controls and are left out, yet option numbers i + 1
            // still count them.
            if (options[i].indexOf("一页") == -1) {
                equipment.addElement(new Equipment(i + 1, score));
            }
        }
        // Sorted through an array for ShellSorter; both passes then use the first element as the
        // candidate for this page.
        Object[] sorted = new Object[equipment.size()];
        equipment.copyInto(sorted);
        ShellSorter.sort(sorted, new EquipComparator(this));
        equipment.removeAllElements();
        for (int i = 0; i < sorted.length; i++) {
            equipment.addElement(sorted[i]);
        }
        // The first pass only records the best level and the page it was on.
        if (!secondPass) {
            finishForgeRound(options, equipment);
            return;
        }

        // Pages forward until the list shown is the one where bestLevel was seen; with the best on
        // page 3, two NextPageAction steps run from page 1 before forging.
        if (page < bestPage) {
            page++;
            this.scheduleAction(new NextPageAction(this), 400);
        } else {
            sleep(400);
            // With roundLimit 3, a best level of 2 is forged with the candidate's id, action 4 and
            // yes; the scan state then resets for the next round.
            if (bestLevel < roundLimit) {
                Equipment e = (Equipment) equipment.elementAt(0);
                robber.getConnection().sendCommand(
                        e.getEquipId() + " 4\nyes");
                this.page = 1;
                this.bestLevel = 9;
                this.secondPass = false;
                this.bestPage = 1;
                // Counts stones used; shown by pause and stop.
                this.forgedCount++;
            } else {
                // A miss in extended mode ends that mode and forces a refill, with the store count
                // back at 0.
                if (inExtendedMode) {
                    this.inExtendedMode = false;
                    this.needRefill = true;
                    this.waitingForResult = false;
                    this.roundLimit = roundLimitBase;
                    storedCount = 0;
                    if (useEasyShop) {
                        idle = true;
                        robber.getConnection().sendCommand("cnt\neasyshop");
                    } else {
                        idle = false;
                        robber.getConnection().sendCommand("cnt\nm5 1");
                    }
                    return;
                }
                // After maxStored stored items, switch once to roundLimitAlt without
                // refilling. The next miss in extended mode falls back to the base limit.
                if (storedCount >= maxStored) {
                    inExtendedMode = true;
                    roundLimit = roundLimitAlt;
                    needRefill = false;
                } else {
                    // Below maxStored, a miss sends the bot to store more items after the next
                    // sell.
                    needRefill = true;
                }

                if (useEasyShop) {
                    idle = true;
                    robber.getConnection().sendCommand("cnt\neasyshop");
                } else {
                    idle = false;
                    robber.getConnection().sendCommand("cnt\nm5 1");
                }
            }
        }
    }

    /**
     * The level is recorded only when it is strictly lower than bestLevel, so on a tie the earlier
     * page wins; first elements 5, 2, 2 on pages 1 to 3 give bestLevel 2 and bestPage 2. On the
     * last page, page returns to 1 and the second pass starts by reopening the forge menu.
     */
    private void finishForgeRound(String[] options, Vector equipment) {
        int score = ((Equipment) equipment.elementAt(0)).getLevel();
        if (score < bestLevel) { // 最优解
            bestLevel = score;
            bestPage = page;
        }
        if (hasNextPage(options)) {
            page++;
            sleep(350);
            robber.getConnection().sendCommand("r");
        } else {
            page = 1;
            secondPass = true;
            robber.getConnection().sendCommand("cnt\nm5 5");
        }
    }


    /**
     * After either forge outcome it sends n and then m5 5, the same command that starts each forge
     * scan.
     */
    public void onMessage(String text) {
        super.onMessage(text);
        if (!isActive()) {
            return;
        }
        if (text.indexOf("锻造成功！") != -1
                || text.indexOf("很遗憾，锻造失败了") != -1) {
            sleep(200);
            robber.getConnection().sendCommand("n\nm5 5");
        }
    }

    /**
     * Buys the first entry naming the target with action 3; otherwise it pages with r, clearing
     * waitingForResult so the next page's list is handled, and on the last page it only shows a
     * notice.
     */
    private void buyTarget(String[] options) {
        for (int i = 0; i < options.length; i++) {
            if (options[i].indexOf(targetItemName) != -1) {
                robber.getConnection().sendCommand((i + 1) + " 3");
                return;
            }
        }
        if (hasNextPage(options)) {
            waitingForResult = false;
            sleep(500);
            robber.getConnection().sendCommand("r");
        } else {
            robber.showNotice("在类型[" + equipTypeCommand + "]找不到目标["
                    + targetItemName + "]");
        }
    }

    /**
     * Builds one sell command from every entry whose value contains 已损坏, each written as key,-1;
     * and the trailing character is then cut. Keys 3 and 7 give sell 3,-1;7,-1, while no damaged
     * entry leaves sell with its trailing space cut, which the next check detects.
     */
    public void onTable(Hashtable map) {
        super.onTable(map);
        idle = false;
        String cmd = "sell ";
        for (Enumeration e = map.keys(); e.hasMoreElements(); ) {
            Object key = e.nextElement();
            if (map.get(key).toString().indexOf("已损坏") == -1) {
                continue;
            }
            cmd = cmd + key + ",-1;";
        }
        cmd = cmd.substring(0, cmd.length() - 1);
        sellRequested = false;
        if ("sell".equals(cmd)) {
            robber.showNotice("没有坏装备要卖");
            // After selling, needRefill sends the bot to the storage NPC; otherwise easyshop
            // reopens with idle cleared, so the trade menu asks for equipTypeCommand.
            if (needRefill) {
                needRefill = false;
                robber.getConnection().sendCommand("cnt\nnpc " + storageNpcId + " 1");
            } else {
                idle = false;
                robber.getConnection().sendCommand("cnt\neasyshop");
            }
            return;
        }

        if (needRefill) {
            needRefill = false;
            robber.getConnection().sendCommand(cmd + "\n" + "npc " + storageNpcId + " 1");
            return;
        }

        idle = false;
        robber.getConnection().sendCommand(cmd + "\n" + "easyshop");

    }


    /**
     * A new batch starts a fresh scan, so level, page and pass are reset before the count is sent.
     */
    public void onItemAmount(String file, int count) {
        super.onItemAmount(file, count);
        this.bestLevel = 9;
        this.page = 1;
        this.secondPass = false;
        // Answers the count prompt with buyCount, then returns to the forge menu after a pause.
        robber.getConnection().sendCommand(buyCount + "\ncnt");
        sleep(1000);
        robber.getConnection().sendCommand("m5 5");
    }

    /**
     * Only an NPC whose name contains both 取物品 and 存物品 is taken as storage.
     */
    public void onNpc(int npcId, String name) {
        super.onNpc(npcId, name);
        if (name.indexOf("取物品") != -1 && name.indexOf("存物品") != -1) {
            this.storageNpcId = npcId;
        }
    }

    public void setEquipTypeCommand(String equipTypeCommand) {
        this.equipTypeCommand = equipTypeCommand;
    }

    public void setTargetName(String targetName) {
        this.targetItemName = targetName;
    }

    public void setBuyCount(int limit) {
        buyCount = limit;
    }

    /**
     * Limits of 1 or less become 2, so a piece of level 1 can still qualify; both the current and
     * base limits change.
     */
    public void setRoundLimit(int limit) {
        if (limit <= 1) {
            limit = 2;
        }
        roundLimit = limit;
        roundLimitBase = limit;
    }

    public void setMaxStored(int maxStored) {
        maxStored = maxStored;
    }

    public void setUseEasyShop(boolean value) {
        useEasyShop = value;
    }

    /**
     * Takes effect only when extended mode starts in forgeItems.
     */
    public void setRoundLimitAlt(int limit) {
        roundLimitAlt = limit;
    }

    /**
     * Called by start and resume; does nothing while inactive.
     */
    protected void runNextStep() {
        if (!isActive()) {
            return;
        }
        goToShop();
    }

    public String toString() {
        return "段装任务";
    }

    /**
     * Each listener is given this task, and the level listener also gets levelTwoCombo.
     */
    public void addSettings(Container container) {
        super.addSettings(container);

        final ComboBox equipCombo = new ComboBox();
        // The equipment combo starts with the items of the type selected in typeCombo.
        final ComboBox typeCombo = new ComboBox(new ObservableList(equipTable));
        typeCombo.addChangeListener(new EquipTypeListener(this, equipCombo));
        container.add((Widget) GameUtil.createSidePanel("类型", typeCombo, 50));


        // The equipment combo is filled from the band at typeCombo's current index before its
        // listener is added, then index 0 is selected.
        int selectedIndex = typeCombo.getSelectedIndex();
        selectedEquip = (EquipLevelBand) equipTable.elementAt(selectedIndex);
        equipCombo.setModel(new ObservableList(selectedEquip.items));
        equipCombo.addChangeListener(new EquipSelectListener(this));
        equipCombo.selectIndex(0);
        container.add((Widget) GameUtil.createSidePanel("装备", equipCombo, 50));

        // 购买量
        final ComboBox buylimitCombo = new ComboBox(new Object[]{"6", "9", "12", "15", "18",});
        buylimitCombo.addChangeListener(new BulkQuantityListener(this));
        container.add((Widget) GameUtil.createSidePanel("买量", buylimitCombo, 50));

        final ComboBox levelOneCombo = new ComboBox(new ObservableList(levelOneList));
        final ComboBox levelTwoCombo = new ComboBox(new ObservableList(levelOneList));
        levelOneCombo.addChangeListener(new LevelOneListener(this, levelTwoCombo));
        container.add((Widget) GameUtil.createSidePanel("一级", levelOneCombo, 50));

        levelTwoCombo.addChangeListener(new LevelTwoListener(this));
        container.add((Widget) GameUtil.createSidePanel("二级", levelTwoCombo, 50));
        // Index 2 of levelOneList is 3, matching the default roundLimit of 3; it is selected only
        // after both level listeners are attached.
        levelOneCombo.selectIndex(2);

        // 坏装备的处理方式
        final ComboBox processMethodCombo = new ComboBox(new Object[]{"出售", "丢弃",});
        processMethodCombo.addChangeListener(new BrokenEquipListener(this));
        container.add((Widget) GameUtil.createSidePanel("坏装", processMethodCombo, 50));

        // The first option, 10, equals the default maxStored.
        final ComboBox storageLimit = new ComboBox(new Object[]{"10", "15", "20", "25",});
        storageLimit.addChangeListener(new StorageLimitListener(this));
        container.add((Widget) GameUtil.createSidePanel("存量", storageLimit, 50));
    }

    /**
     * These static accessors give the listener and action classes access to private state of a
     * given task.
     */
    static boolean isNeedRefill(EquipForgeTask task) {
        return task.needRefill;
    }

    static int getStorageNpcId(EquipForgeTask task) {
        return task.storageNpcId;
    }

    static Vector getEquipTable() {
        return equipTable;
    }

    static EquipLevelBand getSelectedEquip(EquipForgeTask task) {
        return task.selectedEquip;
    }

    static EquipLevelBand setSelectedEquip(EquipForgeTask task, EquipLevelBand item) {
        task.selectedEquip = item;
        return item;
    }

    static Vector getLevelOneList() {
        return levelOneList;
    }

    static Vector getLevelTwoList() {
        return levelTwoList;
    }

}
