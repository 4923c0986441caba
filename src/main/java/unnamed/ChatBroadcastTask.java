/*
 * Broadcasts up to three user-set sentences on a repeating timer to the chat channels the user
 * selects. addSettings builds three sentence fields, one on/off switch per channel and an interval
 * field, each wired to a listener object. Those listeners, and the BroadcastTask run by the timer,
 * reach this task's state through the static accessors at the bottom of the class. start and
 * resume go through startBroadcast, which checks the settings before scheduling. pause and stop
 * cancel the timer, which is static and so shared by every instance.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.TextField;

/**
 * 喊话播报模块
 *
 * @see BroadcastTask
 */
public class ChatBroadcastTask extends BaseTask implements BotListener {
    /**
     * Shared by all instances. This order is the order of the channel rows built in addSettings, and
     * each ChannelListener is given its row index i.
     */
    private static Vector channels = new Vector();

    static {
        channels.addElement(ChatChannel.PRICE);
        channels.addElement(ChatChannel.LOCAL_BROADCAST);
        channels.addElement(ChatChannel.SERVER_BROADCAST);
        channels.addElement(ChatChannel.SHOUT);
    }

    private Vector sentences = new Vector();
    private int intervalSeconds = 21;
    private int sentIndex = 0;
    private Hashtable channelSelected = new Hashtable();
    private static Timer timer = null;

    public ChatBroadcastTask() {
        // Three empty slots: startBroadcast counts a sentence as set only when its string is
        // non-empty, so a new task has none set.
        sentences.addElement("");
        sentences.addElement("");
        sentences.addElement("");

        for (int i = 0; i < channels.size(); i++) {
            // Every channel gets an entry here, which the Boolean cast in startBroadcast relies
            // on. All start unselected, so nothing runs until a channel is switched on.
            channelSelected.put(channels.elementAt(i), new Boolean(false));
        }
    }

    protected void startBroadcast() {
        boolean valid = false;
        for (int i = 0; i < sentences.size(); i++) {
            if (sentences.elementAt(i).toString().length() > 0) {
                valid = true;
                break;
            }
        }
        if (!valid) {
            robber.showNotice("请先设置好语句");
            return;
        }

        valid = false;
        for (int i = 0; i < channels.size(); i++) {
            if (((Boolean) channelSelected.get(channels.elementAt(i))).booleanValue()) {
                valid = true;
                break;
            }
        }
        if (!valid) {
            robber.showNotice("至少选择一个频道");
            return;
        }

        // With the default interval of 21, the first run comes after 1000 ms and later runs every
        // 21000 ms. The period is fixed when the task is scheduled, so a changed interval only
        // takes effect at the next startBroadcast.
        timer = new Timer();
        timer.schedule(new BroadcastTask(this), 1000, intervalSeconds * 1000);
    }

    public void pause() {
        super.pause();
        stopTimer();
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void resume() {
        super.resume();
        // Resuming repeats the full check, so if the sentences or channels were cleared meanwhile,
        // the user sees a notice instead of a restart.
        startBroadcast();
    }

    public void start() {
        super.start();
        startBroadcast();
    }

    public void stop() {
        super.stop();
        // Stopping ends the broadcast and makes the next run start again from the first sentence.
        sentIndex = 0;
        stopTimer();
    }

    public void addSettings(Container container) {
        super.addSettings(container);
        // sentence 1
        T9TextField sentence1Field = new SentenceField(this);
        sentence1Field.addDataChangedListener(new SentenceOneListener(this, sentence1Field));

        // sentence 2
        T9TextField sentence2Field = new SentenceField(this);
        sentence2Field.addDataChangedListener(new SentenceTwoListener(this, sentence2Field));

        // sentence 3
        T9TextField sentence3Field = new SentenceField(this);
        sentence3Field.addDataChangedListener(new SentenceThreeListener(this, sentence3Field));

        // interval
        T9TextField intervalField = new T9TextField("" + intervalSeconds);
        // NUMERIC keeps the field to digits.
        intervalField.setConstraints(TextField.NUMERIC);
        intervalField.addDataChangedListener(new BroadcastIntervalListener(this, intervalField));

        container.add(GameUtil.createSidePanel("语句1", sentence1Field, 50));
        container.add(GameUtil.createSidePanel("语句2", sentence2Field, 50));
        container.add(GameUtil.createSidePanel("语句3", sentence3Field, 50));

        for (int i = 0; i < channels.size(); i++) {
            ChannelSwitch channel = new ChannelSwitch();
            channel.addChangeListener(new ChannelListener(this, i, channel));
            // The row label is the first two characters of the channel's text, so each channel's
            // toString needs at least two characters.
            container.add(GameUtil.createSidePanel(channels.elementAt(i).toString().substring(0, 2), channel, 50));
        }

        container.add(GameUtil.createSidePanel("间隔", intervalField, 50));
    }

    public String toString() {
        return "喊话设价";
    }

    static int getAndIncrementSentIndex(ChatBroadcastTask task) {
        // Post-increment: the caller gets the current index, and the next call gets one more, so
        // the sequence runs 0, 1, 2 and so on.
        return task.sentIndex++;
    }

    static Vector getSentences(ChatBroadcastTask task) {
        return task.sentences;
    }

    static Vector getChannels() {
        return channels;
    }

    static Hashtable getChannelSelected(ChatBroadcastTask task) {
        return task.channelSelected;
    }

    static int setIntervalSeconds(ChatBroadcastTask task, int intervalSeconds) {
        task.intervalSeconds = intervalSeconds;
        // Returns the stored value so that a caller can assign and use it in one expression.
        return intervalSeconds;
    }

    static int getIntervalSeconds(ChatBroadcastTask task) {
        return task.intervalSeconds;
    }


}
