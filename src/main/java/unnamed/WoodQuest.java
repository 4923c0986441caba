/*
 * Runs a route task over the routes in /sea.xml. It checks the queue again on start, on resume and
 * whenever the queue empties, and sends the next step on each arrival while active. An NPC whose
 * name contains the given text is answered with "npc <id> 0". prepareGroup can drop doors of
 * chosen levels from one map, based on levelConfig.
 */
package unnamed;

import java.util.Vector;

/**
 * 木材任务
 */
public class WoodQuest extends XmlRouteTask {

    /**
     * The expected form is "mapId:level;level". Null, a missing colon or a parse failure leaves
     * the route groups unchanged.
     */
    private String levelConfig = null;

    /**
     * Starts at groupCount 1 with the "sea" prefix; routes come from /sea.xml.
     */
    public WoodQuest() {
        groupCount = 1;
        startGroup = "sea";
    }

    @Override
    public void resume() {
        super.resume();
        checkQueue();
    }

    @Override
    public void start() {
        super.start();
        checkQueue();
    }

    @Override
    protected void onArrive(String text) {
        // Arrivals are ignored while the task is inactive, so no step is sent.
        if (!isActive()) {
            return;
        }
        sendNext();
    }

    @Override
    public void onNpc(int npcId, String name) {
        super.onNpc(npcId, name);

        if (isActive() && name.indexOf("你发现了木材") != -1) {
            robber.getConnection().sendCommand("npc " + npcId + " 0");
        }
    }

    @Override
    protected String getRouteResource() {
        return "/sea.xml";
    }

    @Override
    public String toString() {
        return "木头任务";
    }

    @Override
    protected void prepareGroup(RouteGroup group) {
        super.prepareGroup(group);
        if (levelConfig == null) {
            return;
        }
        levelConfig = levelConfig.trim();
        int levelSplitter = levelConfig.indexOf(':');
        if (levelSplitter == -1) {
            return;
        }

        // 解析地图等级配置信息
        int mapId = -1;
        Vector mapLevel = new Vector();
        try {
            mapId = Integer.parseInt(levelConfig.substring(0, levelSplitter));
            String[] levels = GameUtil.splitString(levelConfig.substring(levelSplitter + 1), ";");
            for (int i = 0; i < levels.length; i++) {
                mapLevel.addElement(new Integer(Integer.parseInt(levels[i].trim())));
            }
        } catch (Exception exception) {
            return;
        }
        if (mapId == -1 || mapLevel.isEmpty()) {
            return;
        }

        for (int i = 0; i < group.items.size(); i++) {
            RouteMap curMap = (RouteMap) group.items.elementAt(i);
            if (mapId != curMap.mapId) {
                continue;
            }

            for (int j = 0; j < curMap.listeners.size(); j++) {
                RouteDoor door = (RouteDoor) curMap.listeners.elementAt(j);
                if (mapLevel.contains(new Integer(door.level))) {
                    // j-- makes the loop recheck the door that slides into the removed slot, so
                    // that door is not skipped.
                    curMap.listeners.removeElementAt(j--);
                }
            }
        }
    }

    @Override
    protected void onQueueEmpty() {
        super.onQueueEmpty();
        checkQueue();
    }

    @Override
    public void addSettings(Container container) {
        super.addSettings(container);

        ListView mapChoice = new ComboBox(new Object[]{
                "洛克(20)",
                "迷宫(29)",
                "鱼人(40)",
                "仙人(45)",
                "花园(50)",
                "蝙蝠(55)",
                "冬岛(62)"
        });
        mapChoice.addChangeListener(new LevelSelectionListener(this));
        container.add((Widget) GameUtil.createSidePanel("等级", mapChoice, 50));
    }

    /**
     * A static hook that stores the config on the quest and returns the same value.
     */
    static String setLevelConfig(WoodQuest quest, String config) {
        quest.levelConfig = config;
        return config;
    }
}
