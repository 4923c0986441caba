package unnamed;

/**
 * An immutable real number for ratios, scaling and rotation. Every operation returns a new value.
 */
public class Length {
    private final double value;

    public Length(int value) {
        this.value = value;
    }

    /**
     * Private, so outside code can build values only from ints.
     */
    private Length(double value) {
        this.value = value;
    }

    public Length add(Length other) {
        return new Length(value + other.value);
    }

    public Length subtract(Length other) {
        return new Length(value - other.value);
    }

    public Length multiply(Length other) {
        return new Length(value * other.value);
    }

    public Length multiply(int factor) {
        return new Length(value * factor);
    }

    /**
     * Dividing by zero gives zero, so a ratio of an empty extent is empty.
     */
    public Length divide(Length other) {
        return new Length(other.value == 0 ? 0 : value / other.value);
    }

    public boolean isLessThan(Length other) {
        return value < other.value;
    }

    /**
     * Drops the fraction.
     */
    public int toInt() {
        // Casts toward zero, so -2.7 gives -2. Use floor to round down.
        return (int) value;
    }

    public long toLong() {
        return (long) value;
    }

    /**
     * Degrees to radians.
     */
    public static Length radians(Length degrees) {
        return new Length(Math.toRadians(degrees.value));
    }

    public static Length cos(Length radians) {
        return new Length(Math.cos(radians.value));
    }

    public static Length sin(Length radians) {
        return new Length(Math.sin(radians.value));
    }

    /**
     * floor(-2.5) is -3, while ceil(-2.5) is -2.
     */
    public static Length floor(Length l) {
        return new Length(Math.floor(l.value));
    }

    public static Length ceil(Length l) {
        return new Length(Math.ceil(l.value));
    }
}
