package unnamed;

/**
 * A value that moves from one number to another over a duration once started; read it each frame.
 */
public class Command2 {
    private final int from;
    private final int to;
    private final int duration;
    private long startTime = -1;

    private Command2(int from, int to, int duration) {
        this.from = from;
        this.to = to;
        this.duration = duration;
    }

    public static Command2 create(int from, int to, int duration) {
        return new Command2(from, to, duration);
    }

    public void start() {
        startTime = System.currentTimeMillis();
    }

    /**
     * The start value before start(), the end value once the duration has passed, and the linear
     * value between them in between.
     */
    public int getProgress() {
        if (startTime < 0) {
            return from;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (duration <= 0 || elapsed >= duration) {
            return to;
        }
        return from + (int) ((to - from) * elapsed / duration);
    }

    public boolean isDone() {
        return startTime >= 0 && System.currentTimeMillis() - startTime >= duration;
    }
}
