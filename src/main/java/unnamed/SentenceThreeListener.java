/*
 * Copies the trimmed text of its field into slot 2, the third sentence, of the task's broadcast
 * list on every data change.
 */
package unnamed;

class SentenceThreeListener implements DataChangedListener
{
    private final ChatBroadcastTask task;
    private final T9TextField field;

    SentenceThreeListener(ChatBroadcastTask task, T9TextField field)
    {
        this.task = task;
        this.field = field;
    }

    public void dataChanged(int i, int j)
    {
        ChatBroadcastTask.getSentences(task).setElementAt(field.getText().trim(), 2);
    }
}
