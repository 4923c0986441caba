/*
 * End-to-end tests of the fighting tasks against the game server launched once by start(), with
 * stop() run after every test. Each test picks a task by its list position, toggles it with
 * startStop, feeds server lines through serverSends and names the client lines it waits for with
 * expect, where an array names several.
 */
package unnamed;

import static unnamed.TaskStandIn.*;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The tasks that walk to a map and fight there, each picked in the settings, started with key 1
 * and driven by lines typed into the stand-in, and
 * the battles they fight with the skills and the silver heal of the 战斗 settings.
 */
public class FightingTasksTest {

    @BeforeClass
    public static void login() throws Exception {
        start();
    }

    @After
    public void stopTask() throws Exception {
        stop();
    }

    @Test(timeout = 60000)
    public void airplaneKillsAfterEachBattleAndPauses() throws Exception {
        pick(0);
        serverSends("<r>killcycle 1");
        startStop();
        expect("kill");
        serverSends("<b>combat");
        expect(new String[] {"f9", "eft"});
        serverSends("<r>endfight");
        serverSends("<r>killcycle 1");
        expect("kill");
        // The pause follows the second kill: a title arriving while paused gets a quiet span, and
        // only after resuming is the next kill expected.
        pauseResume();
        serverSends("<title>港口");
        quiet(1500);
        pauseResume();
        expect("kill");
        startStop();
        serverSends("<title>港口");
        quiet(1500);
    }

    @Test(timeout = 60000)
    public void battleUsesTheChosenSkillAndHealsAfterADefeat() throws Exception {
        BattleManager fight = BattleManager.getInstance();
        fight.setAutoRestart(false);
        fight.setAttackTarget("Fire");
        fight.setSilverHeal(true);
        pick(0);
        startStop();
        expect("kill");
        // Each \x0A is a raw newline byte in the server notation, so this one call delivers the
        // combat start, both fighters, the skill list and the manual prompt.
        serverSends("<c>combat\\x0A<c>person 001 Hero,1,30,100,1\\x0A<c>person 105 Goblin,3,8,40,105"
                + "\\x0A<c>skill|[12]Heal\\x181|[13]Fire\\x180\\x0A<c>manual");
        // With Fire as attack target the expected line is skill 13, the id that precedes Fire in
        // the list above, not Heal's 12.
        expect(new String[] {"eft", "skill 13 20"});
        serverSends("<pmg>你被打败了");
        serverSends("<r>endfight\\x0A<r>killcycle 1");
        expect("ksbx ok");
        // These settings live on the shared BattleManager instance, so they are set back here for
        // the tests that follow.
        fight.setAutoRestart(true);
        fight.setAttackTarget("");
        fight.setSilverHeal(false);
    }

    @Test(timeout = 60000)
    public void reputationRoutesToTheSeaOfHearts() throws Exception {
        pick(9);
        startStop();
        expect("map move sky 103");
        serverSends("<title>红晶区三");
        // The first map's title moves the task on to sea 202, the 心之海 title starts the fighting,
        // and a 港口 title restarts the route at sky 103.
        expect("map move sea 202");
        serverSends("<title>心之海");
        expect("kill");
        serverSends("<title>港口");
        expect("map move sky 103");
    }

    @Test(timeout = 60000)
    public void bossRaidGoesToTheChosenBossAndHitsIt() throws Exception {
        Container options = pick(5);
        ((ListView) option(options, 0)).selectIndex(2, false);
        startStop();
        expect("map move lkd 383");
        serverSends("<r>npc 1002:h洛克王");
        expect("npc 1002 h");
        pauseResume();
        serverSends("<r>npc 1003:h洛克王");
        quiet(1000);
    }

    @Test(timeout = 60000)
    public void fishQuestFetchesFinsAndHandsThemIn() throws Exception {
        pick(10);
        startStop();
        expect("map move gyd 603");
        serverSends("<title>南码头\\x0A<r>npc 1001:[~q3]跑环任务鱼翅");
        expect(new String[] {"npc 1001 q3", "1"});
        // Zero fins out of three sends the task through door 12001 to fight; once the condition is
        // met, the next title takes it back through 8001.
        serverSends("<pmg>跑环任务鱼翅：需要3块现有0块");
        expect("t l 12001");
        serverSends("<title>该隐湾");
        expect("kill");
        serverSends("<pmg>跑环任务鱼翅：任务条件已满足");
        serverSends("<title>该隐湾");
        expect("t l 8001");
        serverSends("<title>南码头\\x0A<r>npc 1001:[~q3]跑环任务鱼翅");
        expect(new String[] {"npc 1001 q3", "1"});
    }

    @Test(timeout = 60000)
    public void brightCrystalTakesSixQuestsThenFightsTheHNpc() throws Exception {
        Container options = pick(11);
        ListView level = (ListView) option(options, 0);
        level.selectIndex(1, false);
        level.fireAction();
        startStop();
        expect("map move sky 900");
        // Six titles fetch questlib0 through questlib5 from npc 1007, each answered with 1; the
        // seventh title moves on to sky 801.
        for (int i = 0; i < 6; i++) {
            serverSends("<title>天空之城");
            expect(new String[] {"npc 1007 questlib" + i, "1"});
        }
        serverSends("<title>天空之城");
        expect("map move sky 801");
        serverSends("<title>明晶区一\\x0A<r>npc 1003:h");
        expect("npc 1003 h");
        serverSends("<pmg>跑环任务：任务条件已满足");
        serverSends("<title>明晶区一");
        expect("map move sky 900");
    }
}
