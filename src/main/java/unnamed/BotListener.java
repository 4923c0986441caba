package unnamed;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Callbacks for parsed server events. Implementers must supply every method; SocketClient gets
 * them from ListenerAdapter and overrides only the ones it reacts to.
 */
public interface BotListener {
	void onMessage(String message);

	void onAnnouncement(String announcement);

	void onRoleList(String[] roles);

	void onRedirect(String token);

	void onMapTitle(String title);

	void onLoginSuccess();

	void onNotice(String notice);

	void onKillCycle(int seconds);

	void onBattleEnd();

	void onBattleStart(Battle battle);

	void onRoundEnd(Vector ranges, Boolean autoMode, boolean ended);

	void onExitPrompt();

	void onChatMessage(TimestampedRecord message);

	void onMenu(String title, String[] options);

	void onExperience(int playerExp, int deputyExp);

	void onCid(String cid);

	void onNetStop();

	void onNpc(int npcId, String text);

	void onBatchEnd();

	void onBatchStart();

	void onTable(Hashtable table);

	void onItemAmount(String prompt, int amount);

	void onNoRole();

	void onNewAccount(String name, String value);

	void onItemsObtained(Vector items);

	void onSilverObtained(int silver);

	void onPagedMenu(String name, int[] ids, String[] labels, byte[] cells);

	void onDoorCodes(short[] doorCodes);
}
