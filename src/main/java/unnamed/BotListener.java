package unnamed;

import java.util.Hashtable;
import java.util.Vector;

public interface BotListener {
	void onMessage(String message);

	void onError(String error);

	void onMenu(String[] options);

	void onInfo(String info);

	void onWarning(String warning);

	void onClear();

	void onNotice(String notice);

	void onCode(int code);

	void onReset();

	void setListener(BattleConfig listener);

	void onFlag(Vector params, Boolean flag, boolean clear);

	void onRefresh();

	void onEvent(TimestampedRecord event);

	void onOptions(String title, String[] options);

	void onPosition(int rx, int ry);

	void onStatus(String status);

	void onStart();

	void onNamedCode(int code, String name);

	void onFinish();

	void onTick();

	void onTable(Hashtable table);

	void onCount(String key, int total);

	void onPause();

	void onPair(String first, String second);

	void onList(Vector list);

	void onIndex(int index);

	void onData(String expires, int[] flags, String[] sessionIds, byte[] payload);

	void onShortData(short[] data);
}
