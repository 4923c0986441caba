package unnamed;

import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Vector;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import cn.jalvotia.robber.Robber;

/**
 * The route walkers, the ocean and silver tasks and delivery, each picked as the settings pick it,
 * started, and driven by lines typed into the stand-in game server (stubs/GameServerStub.java)
 * that the MIDlet, run in MicroEmulator, is logged in to. The lines the client sends are read off
 * the stand-in's output.
 */
public class RouteTasksTest {
    static Process stub;
    static final Vector sent = new Vector();
    int seen;

    @BeforeClass
    public static void logIn() throws Exception {
        ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        int port = free.getLocalPort();
        free.close();
        stub = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/GameServerStub.java",
                String.valueOf(port)).redirectErrorStream(true).start();
        final BufferedReader out = new BufferedReader(new InputStreamReader(stub.getInputStream(), "UTF-8"));
        assertTrue(out.readLine().startsWith("game server stand-in"));
        new Thread(new Runnable() {
            public void run() {
                try {
                    for (String line; (line = out.readLine()) != null; ) {
                        sent.addElement(line);
                    }
                } catch (Exception e) {
                }
            }
        }).start();
        new Thread(new Runnable() {
            public void run() {
                org.microemu.app.Headless.main(new String[] {"--usesystemclassloader", "--rms", "memory", "--quiet",
                        "--propertiesjad", "robber.jad", Robber.class.getName()});
            }
        }).start();
        while (Robber.getInstance() == null || Robber.getInstance().getController() == null) {
            Thread.sleep(100);
        }
        BotConfig.getInstance().setHost("127.0.0.1");
        BotConfig.getInstance().setPort(port);
        BotConfig.getInstance().setUsername("user/pass");
        Robber.getInstance().toggleLogin();
        while (Robber.loginState != 1) {
            Thread.sleep(100);
        }
    }

    @AfterClass
    public static void stop() {
        stub.destroy();
    }

    /** Picks the task as TaskFactoryListener does and starts it as key 1 does. */
    void start(ScreenCallback task) {
        seen = sent.size();
        assertTrue(TaskController.getInstance().switchTask(task));
        TaskController.getInstance().toggleTask();
    }

    @After
    public void stopTask() {
        if (!TaskController.getInstance().isIdle()) {
            TaskController.getInstance().toggleTask();
        }
    }

    /** One frame from the server; \x0a separates the lines of one batch. */
    static void server(String line) throws Exception {
        OutputStream in = stub.getOutputStream();
        in.write((line + "\n").getBytes("UTF-8"));
        in.flush();
    }

    /** The client sends these lines next, in this order (other lines may come between). */
    void expect(String... lines) throws Exception {
        for (int i = 0; i < lines.length; i++) {
            for (int t = 0; t < 100 && sent.indexOf("< " + lines[i], seen) == -1; t++) {
                Thread.sleep(100);
            }
            int at = sent.indexOf("< " + lines[i], seen);
            assertTrue(lines[i] + " not sent after " + sent.subList(seen, sent.size()), at != -1);
            seen = at + 1;
        }
    }

    @Test(timeout = 60000)
    public void fireTaskLightsTheTorchOnEachMapOfTheChosenIsland() throws Exception {
        FireTask task = new FireTask();
        new ModeSelectListener(task).onIndexChanged(0, 1);
        new InitialMapListener(task).onIndexChanged(0, 17);
        start(task);
        expect("map move sky 101");
        server("<title>天空之城1");
        expect("m5 2");
        server("<menu>辅助物品|海贼火炬(3)|火炬燃料");
        expect("1 0");
        server("<pmg>点火成功！你目前的圣火积分为10");
        expect("cnt", "map move sky 102");
        server("<title>天空之城2");
        expect("m5 2");
        server("<pmg>你已经在这里点过火炬了");
        expect("map move sky 103");
        TaskController.getInstance().toggleSuspend();
        TaskController.getInstance().toggleSuspend();
        expect("map move sky 103");
        server("<title>天空之城3");
        expect("m5 2");
        server("<pmg>点火成功！你目前的圣火积分为20");
        expect("cnt", "map move sky 104");
    }

    @Test(timeout = 60000)
    public void woodQuestWalksTheSeaUpToItsLevelAndStartsOver() throws Exception {
        WoodQuest task = new WoodQuest();
        new LevelSelectionListener(task).onIndexChanged(0, 1);
        start(task);
        expect("map move sea 201");
        server("<title>海域\\x0a<r>npc 1005:你发现了木材");
        expect("npc 1005 0", "t l 20");
        server("<title>海域一");
        expect("t l 29");
        server("<title>海域二");
        expect("map move sea 201");
    }

    @Test(timeout = 60000)
    public void ironManWalksItsRouteThenReports() throws Exception {
        start(new IllegalIronManModule());
        expect("map move hd2 101");
        server("<title>海岛入口");
        expect("t l 5001");
        server("<title>海岛深处");
        expect("t l 6001");
        server("<title>海岛尽头");
        expect("npc 1000 0", "1");
    }

    @Test(timeout = 60000)
    public void deliveryTaskFliesBetweenTheRestaurantAndTheCustomer() throws Exception {
        start(new DeliveryTask());
        expect("map move jsh 107");
        server("<title>热血餐厅\\x0a<r>npc 1000:[~q3]送餐");
        expect("npc 1000 q3", "1");
        server("<msg>领取跑环任务[送餐]");
        expect("map move jsh 104");
        server("<title>中心广场\\x0a<r>npc 1000:[~q12]送餐");
        expect("npc 1000 q12", "1");
        server("<pmg>请向热血餐厅老板报告。");
        expect("map move jsh 107");
    }

    @Test(timeout = 60000)
    public void oceanTaskHuntsInTheForestAndHandsIn() throws Exception {
        start(new OceanTask());
        String ship = "<title>洛克中心区\\x0a<r>npc 1004:远洋之船一[1]";
        expect("map move lkd 555");
        server(ship);
        expect("npc 1004 q1", "1");
        server("<msg>领取冒险任务[远洋之船一]");
        expect("map move lkd 555");
        server(ship);
        expect("t l 8001");
        server("<title>洛克西路");
        expect("t l 5001");
        server("<title>暴风森林");
        expect("kill");
        server("<pmg>远洋之船一：任务条件已满足");
        server("<title>暴风森林");
        expect("t l 6001");
        server("<title>洛克西路");
        expect("t l 12001");
        server(ship);
        expect("npc 1004 q1", "1");
    }

    @Test(timeout = 60000)
    public void silverTaskFightsOnStartTitleAndSilver() throws Exception {
        start(new Panel3());
        expect("kill");
        server("<pmg>你得到了100个银币");
        expect("kill");
        server("<title>星月岛");
        expect("kill");
    }
}
