package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.util.MemoryRecordStoreManager;

/**
 * The "config" and "fight" records, saved as the settings' 确定 saves them and read back as the
 * next start reads them, in MicroEmulator's record store.
 */
public class SettingsStoreTest {

    @BeforeClass
    public static void emulator() {
        // MicroEmulator with an in-memory record store, so RecordStore calls work with no device.
        Common common = new Common(null);
        common.setRecordStoreManager(new MemoryRecordStoreManager());
        MIDletBridge.setMicroEmulator(common);
    }

    @Test
    public void settingsComeBackAfterRestart() throws Exception {
        BotConfig config = BotConfig.getInstance();
        config.setUsername("name/password");
        config.setZone(12);
        config.setRoleId(4);
        config.setCharId(3);
        config.setAutoReconnect(false);
        config.setSendMaps(false);
        BotConfig.setReconnectDelay(60);
        BattleManager fight = BattleManager.getInstance();
        fight.setAttackTarget("skill");
        fight.setPetTarget("pet skill");
        fight.setSilverHeal(true);
        RecordCache cache = RecordCache.getInstance();
        cache.save(config, "config");
        cache.save(fight, "fight");
        // a second 确定 overwrites the records under the same keys
        config.setCharId(2);
        cache.save(config, "config", "config");
        cache.save(fight, "fight", "fight");
        // Changed after saving, so the 60 read back comes from the record, not from the static.
        BotConfig.setReconnectDelay(1200);

        // A new cache over the same store stands for the next start.
        RecordCache restarted = new RecordCache("robber");
        BotConfig loaded = (BotConfig) restarted.load("config");
        // load must build a new object, not return the saved one.
        assertNotSame(config, loaded);
        assertEquals("name/password", loaded.getUsername());
        assertEquals(12, loaded.getZone());
        assertEquals(4, loaded.getRoleId());
        // The second save wrote over the first under the same key.
        assertEquals(2, loaded.getCharId());
        assertFalse(loaded.isAutoReconnect());
        assertFalse(loaded.isSendMaps());
        // the 延时 field is the reconnect delay
        assertEquals(60, loaded.getDelay());
        BattleManager loadedFight = (BattleManager) restarted.load("fight");
        assertEquals("skill", loadedFight.getAttackTarget());
        assertEquals("pet skill", loadedFight.getPetTarget());
        assertTrue(loadedFight.isSilverHeal());
    }
}
