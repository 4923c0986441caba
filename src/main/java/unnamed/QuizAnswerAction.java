/*
 * When run, it sends the command "2" over the owning quiz task's connection.
 */
package unnamed;

class QuizAnswerAction implements Action {
    private final QuizTask owner;

    QuizAnswerAction(QuizTask quiz) {
        owner = quiz;
    }

    public void run() {
        owner.robber.getConnection().sendCommand("2");
    }
}
