package unnamed;

/**
 * On/off switch of one channel row of ChatBroadcastTask: entry 1 (开) selects the channel.
 */
class ChannelListener implements IndexListener
{
    private final ChatBroadcastTask owner;
    /**
     * Index into ChatBroadcastTask.getChannels(); the channel at that row is the key updated.
     */
    private final int row;

    /**
     * menu is not kept.
     */
    ChannelListener(ChatBroadcastTask owner, int row, ChannelSwitch menu)
    {
        this.owner = owner;
        this.row = row;
    }

    public void onIndexChanged(int oldIndex, int index)
    {
        ChatBroadcastTask.getChannelSelected(owner).put(ChatBroadcastTask.getChannels().elementAt(row), new Boolean(index == 1));
    }
}
