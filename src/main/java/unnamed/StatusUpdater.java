package unnamed;

class StatusUpdater implements DataChangedListener
{
    private final ChatBroadcastTask panel;
    private final T9TextField commandText;

    StatusUpdater(ChatBroadcastTask panel, T9TextField commandText)
    {
        this.panel = panel;
        this.commandText = commandText;
    }

    /**
     * The cursor positions are ignored. The sentences vector needs at least three elements, or
     * setElementAt throws.
     */
    public void dataChanged(int i, int j)
    {
        ChatBroadcastTask.getSentences(panel).setElementAt(commandText.getText().trim(), 2);
    }
}
