package unnamed;

/**
 * Action that answers a quiz prompt by picking option 2.
 */
class OptionsAction implements Action {
    private final QuizTask owner;

    OptionsAction(QuizTask dispatcher) {
        owner = dispatcher;
    }

    public void run() {
        // Sends the line "2" over the owner robber's connection.
        owner.robber.getConnection().sendCommand("2");
    }
}
