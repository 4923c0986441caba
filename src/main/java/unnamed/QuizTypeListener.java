package unnamed;

/**
 * 类型 of QuizTask: entry i asks NPC 1002 for quest option q(i+1), so 智力竞赛 keeps the default
 * "q1".
 */
class QuizTypeListener implements IndexListener
{
    private final QuizTask owner;

    QuizTypeListener(QuizTask owner)
    {
        this.owner = owner;
    }

    public void onIndexChanged(int oldIndex, int index)
    {
        // The leading "|\n" stays part of the command. Index 2 gives "|\nnpc 1002 q3".
        QuizTask.setQuestCommand(owner, "|\nnpc 1002 q" + (index + 1));
    }
}
