package unnamed;

public interface Listener {

    void onEvent(ValueHolder e);
}
