/*
 * Writes the trimmed field text into slot 1, the second broadcast sentence, each time the field's
 * data changes.
 */
package unnamed;

import java.util.Vector;

class SentenceTwoListener implements DataChangedListener
{
    private final T9TextField item;
    private final ChatBroadcastTask listPanel;

    SentenceTwoListener(ChatBroadcastTask chatbroadcastmodule, T9TextField panel)
    {
        super();
        listPanel = chatbroadcastmodule;
        item = panel;
    }

    public void dataChanged(int source, int panel)
    {
    	Vector sentences = ChatBroadcastTask.getSentences(listPanel);
    	// The slot must already exist, since setElementAt only replaces.
    	sentences.setElementAt(item.getText().trim(), 1);
   }
}
