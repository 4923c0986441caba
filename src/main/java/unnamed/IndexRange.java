/*
 * A plain holder for three ints, each zero until set; the first two can be read back, the third
 * only written.
 */
package unnamed;

/**
 * The three numbers of a round's "lm a,b,c" line.
 */
public class IndexRange {

    private int first;
    private int second;
    private int third;

    public int getFirst() {
        return first;
    }

    public void setFirst(int first) {
        this.first = first;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public void setThird(int third) {
        this.third = third;
    }
}
