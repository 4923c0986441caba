/*
 * Timer step that sends the owner's next non-empty sentence to every selected channel, batched
 * into one command.
 */
package unnamed;

import java.util.TimerTask;

class BroadcastTask extends TimerTask {

    private final ChatBroadcastTask owner;

    BroadcastTask(ChatBroadcastTask task) {
        owner = task;
    }

    @Override
    public void run() {
        String sentence = null;
        // skip empty sentences
        do {
            // The counter wraps by modulo: with 3 sentences, counts 0, 1, 2, 3 pick entries 0, 1,
            // 2, 0, and empty entries are passed over.
            sentence = ChatBroadcastTask.getSentences(owner).elementAt(
                ChatBroadcastTask.getAndIncrementSentIndex(owner) % ChatBroadcastTask.getSentences(owner).size()).toString();
        }
        while (sentence.length() < 1);
        
        StringBuffer commands = new StringBuffer();
        for (int i = 0; i < ChatBroadcastTask.getChannels().size(); i++) {
            ChatChannel channel = (ChatChannel) ChatBroadcastTask.getChannels().elementAt(i);
            // The channel list is shared, and each channel's on/off flag is looked up in the
            // owner's map.
            if (((Boolean) ChatBroadcastTask.getChannelSelected(owner).get(channel)).booleanValue()) {
                // Each selected channel adds one line: its prefix, the sentence, then a newline.
                commands.append(channel.getPrefix()).append(sentence).append('\n');
            }
        }
        owner.robber.getConnection().sendCommand(commands.toString());
    }
}
