package unnamed;

public abstract class Action2 {

    public Action2() {
    }

    public abstract int execute(OffsetGraphics graph, Font2 font, int x, int y);

    /**
     * Note the argument order: NamedLabel receives the int first.
     */
    public static Action2 createNamed(String s, int i) {
        return new NamedLabel(i, s);
    }

    public static Action2 createIndexed(int i) {
        return new BracedLabel(i);
    }
}
