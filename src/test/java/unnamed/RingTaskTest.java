package unnamed;

import static unnamed.TaskStandIn.*;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * 天空跑环 with the ring picked in its 跑环 list.
 */
public class RingTaskTest {

    @BeforeClass
    public static void login() throws Exception {
        start();
    }

    @After
    public void stopTask() throws Exception {
        stop();
    }

    @Test(timeout = 60000)
    public void red1TakesTheQuestFightsAndHandsIn() throws Exception {
        pick(6);
        startStop();
        expect("map move sky 100");
        serverSends("<title>红色水晶\\x0A<r>npc 1000:[~q12]河蟹的诱惑");
        expect(new String[] {"npc 1000 q12", "1"});
        serverSends("<msg>领取跑环任务[河蟹的诱惑]");
        expect("t l 5001");
        serverSends("<title>红晶区一");
        expect("kill");
        serverSends("<b>combat");
        expect(new String[] {"f9", "eft"});
        // 2 needed and 1 held, so it keeps fighting.
        serverSends("<r>endfight\\x0A<pmg>香辣蟹 需要2块现有1块");
        expect("kill");
        // After a pause and resume, the same title must bring no line for 1.2 s.
        pauseResume();
        serverSends("<title>红晶区一");
        quiet(1200);
        pauseResume();
        serverSends("<pmg>河蟹的诱惑：香辣蟹 任务条件已满足");
        serverSends("<title>红晶区一");
        expect("t l 6001");
        serverSends("<title>红色水晶\\x0A<r>npc 1000:[~q12]河蟹的诱惑");
        expect(new String[] {"npc 1000 q12", "1"});
    }

    @Test(timeout = 60000)
    public void red1CountedInZhiKeepsFightingUntilEnough() throws Exception {
        pick(6);
        startStop();
        expect("map move sky 100");
        serverSends("<title>红晶区一");
        expect("t l 6001");
        // Counted in 只 instead of 块; still short, so it fights.
        serverSends("<pmg>香辣蟹 需要2只现有1只");
        expect("kill");
    }

    @Test(timeout = 60000)
    public void red3HitsTheHNpcOfItsZone() throws Exception {
        Container options = pick(6);
        ((ListView) option(options, 0)).selectIndex(2, false);
        startStop();
        expect("map move sky 100");
        serverSends("<title>红色水晶\\x0A<r>npc 1000:[~q11]贪嘴的阿三");
        expect(new String[] {"npc 1000 q11", "1"});
        serverSends("<msg>领取跑环任务[贪嘴的阿三]");
        expect("t l 8001");
        // In its zone it goes to the npc offering h.
        serverSends("<title>红晶区二\\x0A<r>npc 1005:h");
        expect("npc 1005 h");
    }
}
