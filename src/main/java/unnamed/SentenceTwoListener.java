package unnamed;

import java.util.Vector;

class SentenceTwoListener implements DataChangedListener
{
    private final T9TextField field;
    private final ChatBroadcastTask task;

    SentenceTwoListener(ChatBroadcastTask owner, T9TextField input)
    {
        super();
        task = owner;
        field = input;
    }

    /**
     * Both arguments are ignored. Any selection change copies the trimmed text into slot 1, which
     * must already exist in the Vector, or setElementAt throws.
     */
    public void dataChanged(int source, int panel)
    {
    	Vector sentences = ChatBroadcastTask.getSentences(task);
    	sentences.setElementAt(field.getText().trim(), 1);
   }
}
