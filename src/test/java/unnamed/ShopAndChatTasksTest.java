package unnamed;

import static unnamed.TaskStandIn.*;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The tasks that answer, buy, broadcast and replay packets, each picked in the settings with its
 * options set there, started with key 1 and driven by lines typed into the stand-in.
 */
public class ShopAndChatTasksTest {

    @BeforeClass
    public static void login() throws Exception {
        start();
    }

    @After
    public void stopTask() throws Exception {
        stop();
    }

    @Test(timeout = 60000)
    public void quizAsksTheChosenQuizAndAnswersEachQuestion() throws Exception {
        Container options = pick(1);
        startStop();
        expect("map move hjjd 555");
        serverSends("<title>海军基地中心城");
        // The first quiz sends q1, and each question is answered.
        expect(new String[] {"npc 1003 |", "npc 1002 q1"});
        serverSends("<menu>题目|A|B|C");
        expect("2");
        ((ListView) option(options, 0)).selectIndex(1, false);
        serverSends("<title>海军基地中心城");
        expect(new String[] {"npc 1003 |", "npc 1002 q2"});
        pauseResume();
        serverSends("<menu>题目|A|B|C");
        // After a pause and resume, a question gets no answer for 1.5 s.
        quiet(1500);
    }

    @Test(timeout = 60000)
    public void equipForgeBuysSellsBrokenAndForges() throws Exception {
        pick(8);
        startStop();
        expect("map move hjjd 514");
        serverSends("<title>西码头");
        expect("easyshop");
        serverSends("<menu>您是金会员，请选择交易|买|卖");
        expect("sp7");
        // The broken item in slot 3 is sold.
        serverSends("<sell(x:sell)>卖|[3]短剑(已损坏)");
        expect(new String[] {"sell 3,-1", "easyshop"});
        serverSends("<menu>您是金会员，请选择交易|买|卖");
        expect("sp1");
        serverSends("<menu>你有100银币5金币|短剑 10银币|配剑 20银币");
        expect("1 3");
        serverSends("<input>买几个");
        expect(new String[] {"6", "cnt", "m5 5"});
        serverSends("<menu>你想锻造哪个装备|短剑+0(普通)|短剑+1(普通)");
        // The first forge menu only rescans; the second forges the first item under the limit.
        expect(new String[] {"cnt", "m5 5"});
        serverSends("<menu>你想锻造哪个装备|短剑+0(普通)|短剑+1(普通)");
        expect(new String[] {"1 4", "yes"});
        serverSends("<menu>装备强化|强化|锻造宝石");
        expect("2 0");
        serverSends("<pmg>锻造成功！短剑+1");
        expect(new String[] {"n", "m5 5"});
    }

    @Test(timeout = 60000)
    public void equipForgeScansAgainAfterEachBuyAndForgesOnlyUnderTheLimit() throws Exception {
        pick(8);
        startStop();
        expect("map move hjjd 514");
        serverSends("<input>买几个");
        expect(new String[] {"6", "cnt", "m5 5"});
        serverSends("<menu>你想锻造哪个装备|短剑+5(普通)|短剑+6(普通)");
        expect(new String[] {"cnt", "m5 5"});
        serverSends("<menu>你想锻造哪个装备|短剑+5(普通)|短剑+6(普通)");
        // Both items are at +5 or higher, so it goes back to buying.
        expect(new String[] {"cnt", "easyshop"});
        serverSends("<input>买几个");
        expect(new String[] {"6", "cnt", "m5 5"});
        serverSends("<menu>你想锻造哪个装备|短剑+5(普通)|短剑+0(普通)");
        expect(new String[] {"cnt", "m5 5"});
        serverSends("<menu>你想锻造哪个装备|短剑+5(普通)|短剑+0(普通)");
        // +0 is in row 2, so row 2 is forged.
        expect(new String[] {"2 4", "yes"});
    }

    @Test(timeout = 60000)
    public void broadcastSendsTheSentenceOnTheChosenChannelsUntilStopped() throws Exception {
        Container options = pick(7);
        // With no sentence set, nothing is sent.
        startStop(); // nothing set yet: it only says so
        quiet(1500);
        stop();
        type((TextEditor) option(options, 0), "hello");
        ((ListView) option(options, 3)).selectIndex(1, false);
        ((ListView) option(options, 5)).selectIndex(1, false);
        type((TextEditor) option(options, 7), "1");
        startStop();
        // Each round repeats the same three lines.
        expect(new String[] {"m5 s", "hello", "7 14hello"});
        expect(new String[] {"m5 s", "hello", "7 14hello"});
        startStop();
        quiet(1500);
    }

    @Test(timeout = 60000)
    public void packetsGoOutOnceThenInTurnSkippedInBattle() throws Exception {
        Container options = pick(12);
        type((TextEditor) option(options, 0), "200");
        type((TextEditor) option(options, 2), "a|b");
        // The literal backslash-n splits like '|', so the second set rotates c, d, e.
        type((TextEditor) option(options, 3), "c|d\\ne");
        startStop();
        // The first set goes out once; the second repeats.
        expect(new String[] {"a", "b", "c", "d", "e", "c"});
        // Battle is answered with f9 and eft, and the packets pause until endfight.
        serverSends("<b>combat");
        expect(new String[] {"f9", "eft"});
        quiet(600);
        serverSends("<r>endfight");
        expect("c");
        pauseResume();
        Thread.sleep(300);
        // After the pause, the mark is reset so nothing new may follow.
        seen = sent.size();
        quiet(600);
    }
}
