package unnamed;

import static org.junit.Assert.assertTrue;
import static unnamed.TaskStandIn.*;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The route walkers, the ocean and silver tasks and delivery, each picked as the settings pick it,
 * started, and driven by lines typed into the stand-in game server (stubs/GameServerStub.java)
 * that the MIDlet, run in MicroEmulator, is logged in to. The lines the client sends are read off
 * the stand-in's output.
 */
public class RouteTasksTest {

    @BeforeClass
    public static void login() throws Exception {
        TaskStandIn.start();
    }

    /** Picks the task as TaskFactoryListener does and starts it as key 1 does. */
    void start(Task task) {
        // expect looks only at lines sent after this mark, so earlier tests' lines don't count.
        seen = sent.size();
        assertTrue(TaskController.getInstance().switchTask(task));
        TaskController.getInstance().toggleTask();
    }

    @After
    public void stopTask() throws Exception {
        stop();
    }

    @Test(timeout = 60000)
    public void fireTaskLightsTheTorchOnEachMapOfTheChosenIsland() throws Exception {
        FireTask task = new FireTask();
        // The options are set as their lists set them when changed.
        new ModeSelectListener(task).onIndexChanged(0, 1);
        new InitialMapListener(task).onIndexChanged(0, 17);
        start(task);
        expect("map move sky 101");
        serverSends("<title>天空之城1");
        expect("m5 2");
        serverSends("<menu>辅助物品|海贼火炬(3)|火炬燃料");
        // The menu offers 海贼火炬(3), and that choice is answered.
        expect("1 0");
        serverSends("<pmg>点火成功！你目前的圣火积分为10");
        // A lit torch is followed by "cnt"; an already-lit one, by the next map only.
        expect("cnt", "map move sky 102");
        serverSends("<title>天空之城2");
        expect("m5 2");
        serverSends("<pmg>你已经在这里点过火炬了");
        expect("map move sky 103");
        // Suspending and resuming repeats the move to the current target.
        TaskController.getInstance().toggleSuspend();
        TaskController.getInstance().toggleSuspend();
        expect("map move sky 103");
        serverSends("<title>天空之城3");
        expect("m5 2");
        serverSends("<pmg>点火成功！你目前的圣火积分为20");
        expect("cnt", "map move sky 104");
    }

    @Test(timeout = 60000)
    public void woodQuestWalksTheSeaUpToItsLevelAndStartsOver() throws Exception {
        WoodQuest task = new WoodQuest();
        new LevelSelectionListener(task).onIndexChanged(0, 1);
        start(task);
        expect("map move sea 201");
        serverSends("<title>海域\\x0a<r>npc 1005:你发现了木材");
        expect("npc 1005 0", "t l 20");
        serverSends("<title>海域一");
        expect("t l 29");
        serverSends("<title>海域二");
        // After the level's last sea map it starts over at 201.
        expect("map move sea 201");
    }

    @Test(timeout = 60000)
    public void ironManWalksItsRouteThenReports() throws Exception {
        start(new IllegalIronManTask());
        expect("map move hd2 101");
        serverSends("<title>海岛入口");
        expect("t l 5001");
        serverSends("<title>海岛深处");
        expect("t l 6001");
        serverSends("<title>海岛尽头");
        expect("npc 1000 0", "1");
    }

    @Test(timeout = 60000)
    public void deliveryTaskFliesBetweenTheRestaurantAndTheCustomer() throws Exception {
        start(new DeliveryTask());
        expect("map move jsh 107");
        serverSends("<title>热血餐厅\\x0a<r>npc 1000:[~q3]送餐");
        expect("npc 1000 q3", "1");
        serverSends("<msg>领取跑环任务[送餐]");
        // Once the order is taken it flies to the customer; the report message sends it back to
        // the restaurant.
        expect("map move jsh 104");
        serverSends("<title>中心广场\\x0a<r>npc 1000:[~q12]送餐");
        expect("npc 1000 q12", "1");
        serverSends("<pmg>请向热血餐厅老板报告。");
        expect("map move jsh 107");
    }

    @Test(timeout = 60000)
    public void oceanTaskHuntsInTheForestAndHandsIn() throws Exception {
        start(new OceanTask());
        String ship = "<title>洛克中心区\\x0a<r>npc 1004:远洋之船一[1]";
        expect("map move lkd 555");
        serverSends(ship);
        expect("npc 1004 q1", "1");
        serverSends("<msg>领取冒险任务[远洋之船一]");
        // The first ship visit takes the quest; on the next it heads for the forest.
        expect("map move lkd 555");
        serverSends(ship);
        expect("t l 8001");
        serverSends("<title>洛克西路");
        expect("t l 5001");
        serverSends("<title>暴风森林");
        expect("kill");
        serverSends("<pmg>远洋之船一：任务条件已满足");
        serverSends("<title>暴风森林");
        expect("t l 6001");
        serverSends("<title>洛克西路");
        expect("t l 12001");
        serverSends(ship);
        expect("npc 1004 q1", "1");
    }

    @Test(timeout = 60000)
    public void silverTaskFightsOnStartTitleAndSilver() throws Exception {
        start(new SilverFarmTask());
        // It fights at start, after each silver gain and on each title.
        expect("kill");
        serverSends("<pmg>你得到了100个银币");
        expect("kill");
        serverSends("<title>星月岛");
        expect("kill");
    }
}
