/*
 * When run, sends the quiz task's quest command to NPC 1003 through the task's connection.
 */
package unnamed;

// 发送问答任务的命令
class QuizRequestAction implements Action {
    // Outer class instance.
    private final QuizTask quiz;

    QuizRequestAction(QuizTask parameter) {
        this.quiz = parameter;
    }

    public void run() {
        this.quiz.robber.getConnection().sendNpcCommand(1003, QuizTask.getQuestCommand(this.quiz));
    }
}
