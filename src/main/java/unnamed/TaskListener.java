package unnamed;

public interface TaskListener {

	boolean isReady();

	void onTask(OffsetGraphics graph);

}
