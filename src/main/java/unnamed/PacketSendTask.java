package unnamed;

import java.util.Timer;
import java.util.Vector;

public class PacketSendTask extends BaseTask {
    // 发送次数
    private int sendCount = 0;

    private long interval = 3000;

    private static Timer timer = null;

    private String commands = null;

    // 发送队列
    private Vector queue = new Vector();

    private String sourceText = "";

    public void resume() {
        super.resume();
    
        scheduleSend();
    }

    public void start() {
        super.start();
        if (sourceText.trim().length() > 0) {
        String[] initial = GameUtil.splitString(sourceText.trim(), "|");
        for (int i = 0; i < initial.length; i++) {
            robber.getConnection().sendCommand(initial[i]);

            try {
                Thread.sleep(interval);
            } catch (InterruptedException e) {
                // Do nothing
            }
        }
        }

        scheduleSend();
    }

    /**
     * Starts the timer that sends the queued packets every
     * <code>interval</code> milliseconds.
     */
    protected void scheduleSend() {
        if (!isActive() || commands == null || commands.length() < 1) {
            return;
        }

        if (timer == null) {
            queue.removeAllElements();

        commands = GameUtil.replaceEscapedNewlines(commands);

            String[] items = GameUtil.splitString(commands, "|");

            for (int i = 0; i < items.length; i++) {
                queue.addElement(items[i]);
            }

            if (queue.size() < 1) {
                return;
            }

            timer = new Timer();

            timer.schedule(new PacketSendTimerTask(this),
                500, interval);
        }
    }

    public void stop() {
        super.stop();

        if (timer != null) {
            sendCount = 0;
            timer.cancel();
            timer = null;
        }
    }

    public void addSettings(Container dialog) {
        super.addSettings(dialog);

        T9TextField intervalBox = new T9TextField(interval + "");
        intervalBox.setMaxLength(5);
    intervalBox.addDataChangedListener(new SendIntervalListener(this, intervalBox));

        TextEditor initialBox = new TextEditor(sourceText == null
                ? ""
                : sourceText, 1024);

        initialBox.addActionListener(new InitialCommandsListener(this, initialBox));

        TextEditor packetBox = new TextEditor(commands == null
                ? ""
                : commands, 1024);

        packetBox.addActionListener(new PacketCommandsListener(this, packetBox));

        ListView presetChoice = new ComboBox(new Object[]{"自定义",
                "小章换取中章", "中章换取大章", "深入恶魔之城", "换取副官修养", "蓝色小镇交火", "风车主线封包",
                "双倍速度铁人", "设置摆摊名称", "海妖登塔任务","刷赤兔马道具",
                "刷踏燕马道具","刷黑色马道具","三坐骑一起刷",
                "购买小生命球","堕落刷爱丽丝","换取蓝色圣经","半自动打宝图","购买999铲！",
                "制造火炬燃料","周一诡计任务","周二夺宝任务","周三惩恶任务","周四信使任务",
                "周五净化任务","周六重获任务","周日复得任务","海军主线之一","海军主线之二",
                "橘子主线之一","橘子主线之二","果汁主线任务",
                "洛克主线之一","洛克主线之二","快速30级任务",
                "自动买针扎泡","交换彩蛋任务","交接师徒任务","高速刷刺任务",
                "坐骑喂书任务","天空城换银币","天空城换声望","清除跑环任务",
                "副官挂机技能","人物挂机技能","领取2H抗击怪","领取6H抗击怪",
                "嘉年华刷彩蛋","领取泡泡称号","驱赶夜空幽灵","魔石换满级装","交接梦境任务",
                "小镇～卖白装","刷海底奇徽章","刷冬岛奇徽章","智能吃修和经","装备～生命球",
                "战斗流量开关","龙塔换高加四","龙塔换低加四","乱斗进场代码",
                "查看人副状态","金会员买箱子","餐厅分解装备","副本换随机卷",
                "百级副本任务","高祥锻四银鞋","舞会绅士任务","舞会贵族任务",
                "星月岛主线全","泡泡岛主线一","泡泡岛主线二","泡泡岛主线三",
                "黄金岛主线一","黄金岛主线二","海底岛主线一","海地岛主线二",
                "巨兽岛主线一","巨兽岛主线二","巨兽岛主线三","仙人掌主线一",
                "仙人掌主线二","蝙蝠岛主线全","渔人岛主线一","渔人岛主线二",
                "渔人岛主线三","鲸鱼岛主线一","鲸鱼岛主线二","鲸鱼岛主线三",
                "红土迷宫主线","海上餐厅主线","小花园主线一","小花园主线二",
                "幽忘岛主线一","幽忘岛主线二","冬之岛主线一","冬之岛主线二"
                });

        presetChoice.addChangeListener(new PresetListener(this, initialBox,
             packetBox));

        // Each field is added as a labeled side panel.
        dialog.add((Widget) GameUtil.createSidePanel("间隔", intervalBox,
                50));

        dialog.add((Widget) GameUtil.createSidePanel("预设", presetChoice,
                50));

        dialog.add((Widget) GameUtil.createSidePanel("初始", initialBox,
                50));

        dialog.add((Widget) GameUtil.createSidePanel("封包", packetBox,
                50));
    }

    public String toString() {
        return ("封包任务");
    }

    static int  incrementSendCount(PacketSendTask task) {
        return task.sendCount ++;
    }

    static Vector getQueue(PacketSendTask task) {
        return task.queue;
    }

    static long setInterval(PacketSendTask task, long intervalValue) {
        return task.interval = intervalValue;
    }

    static long getInterval(PacketSendTask task) {
        return task.interval;
    }

    static String setSourceText(PacketSendTask task, String text) {
        return task.sourceText = text;
    }

    static String setCommands(PacketSendTask task, String text) {
        return task.commands = text;
    }

}
