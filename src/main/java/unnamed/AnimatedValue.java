package unnamed;

/**
 * A value that moves from one number to another over a duration once started; read it each frame.
 */
public class AnimatedValue {
    private final int from;
    private final int to;
    private final int duration;
    /**
     * -1 means not started. getValue and isDone treat any negative value as not started.
     */
    private long startTime = -1;

    private AnimatedValue(int from, int to, int duration) {
        this.from = from;
        this.to = to;
        this.duration = duration;
    }

    public static AnimatedValue create(int from, int to, int duration) {
        return new AnimatedValue(from, to, duration);
    }

    public void start() {
        startTime = System.currentTimeMillis();
    }

    /**
     * The start value before start(), the end value once the duration has passed, and the linear
     * value between them in between.
     */
    public int getValue() {
        if (startTime < 0) {
            return from;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (duration <= 0 || elapsed >= duration) {
            return to;
        }
        // The product is a long before the division, so a long duration does not overflow int.
        // Example: 0 to 100 over 1000 ms gives 25 at 250 ms.
        return from + (int) ((to - from) * elapsed / duration);
    }

    /**
     * Returns false before start(). With a zero or negative duration it is true as soon as
     * started.
     */
    public boolean isDone() {
        return startTime >= 0 && System.currentTimeMillis() - startTime >= duration;
    }
}
