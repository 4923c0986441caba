package unnamed;

/**
 * A deferred step of a task.
 */
public interface Action {

    /**
     * Performs the step; it takes no arguments, so any state it needs lives in the implementing
     * object.
     */
    void run();
}
