package unnamed;

/**
 * On/off switch of one channel row of ChatBroadcastModule: entry 1 (开) selects the channel.
 */
class ChannelListener implements IndexListener
{
    private final ChatBroadcastModule owner;
    private final int row;

    ChannelListener(ChatBroadcastModule owner, int row, ChannelMenu menu)
    {
        this.owner = owner;
        this.row = row;
    }

    public void onIndexChanged(int oldIndex, int index)
    {
        ChatBroadcastModule.getChannelSelected(owner).put(ChatBroadcastModule.getChannels().elementAt(row), new Boolean(index == 1));
    }
}
