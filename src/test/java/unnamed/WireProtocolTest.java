/*
 * Feeds encoded server frames through the same steps the client uses (length header, chained-XOR
 * decode, stream parse) into a ChatRouter, and checks what reaches a recording listener. Recorder
 * turns most callbacks into strings in one Vector and keeps battle and round data in fields, so a
 * test can assert the order and content of events. JUnit builds a new instance for each test, so
 * each test gets a fresh Recorder and router. Frames come either from fixed hex strings or from
 * frame, which encodes a plain body.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Test;

/**
 * Frames as the server sends them, decoded and parsed the way
 * PacketReaderTask does, reach the listener callbacks through ChatRouter.
 */
public class WireProtocolTest {

    /**
     * Only the callbacks these tests check are overridden; the rest keep ListenerAdapter's
     * behaviour.
     */
    static class Recorder extends ListenerAdapter {
        final Vector events = new Vector();
        Battle battle;
        Vector ranges;
        Boolean auto;

        public void onLoginSuccess() { events.addElement("clear"); }
        public void onRoleList(String[] roles) { events.addElement("roles " + String.join(",", roles)); }
        public void onMapTitle(String title) { events.addElement("title " + title); }
        public void onNotice(String text) { events.addElement("notice " + text); }
        public void onChatMessage(TimestampedRecord record) { events.addElement("chat " + record.getSender() + ":" + record.getBody()); }
        public void onDoorCodes(short[] doors) { events.addElement("doors " + doors[0] + "," + doors[1]); }
        public void onBattleStart(Battle battle) { this.battle = battle; }
        public void onRoundEnd(Vector ranges, Boolean auto, boolean ended) { this.ranges = ranges; this.auto = auto; }
    }

    private final Recorder recorder = new Recorder();
    private final ChatRouter router = new ChatRouter(new Vector());

    public WireProtocolTest() {
        router.addListener(recorder);
    }

    /**
     * Two hex digits make one byte and spaces are ignored; an odd trailing digit is dropped by the
     * integer division.
     */
    private static byte[] hex(String s) {
        s = s.replace(" ", "");
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        return b;
    }

    /** The server's encoder: length ^ 0xA5A5 little endian, body chained XOR seeded with byte 0. */
    static byte[] frame(byte[] plain) {
        byte[] f = new byte[plain.length + 2];
        // The header is the body length XOR 0xA5A5, low byte first; a 3-byte body, for example,
        // gives 0xA5A6 and so the bytes A6 A5.
        f[0] = (byte) ((plain.length ^ 0xA5A5) & 0xFF);
        f[1] = (byte) ((plain.length ^ 0xA5A5) >> 8);
        // Each body byte is XORed with the previous encoded byte; the first one uses header byte
        // f[0], and the index then jumps to i + 1, the encoded byte just before.
        for (int i = 0; i < plain.length; i++) f[i + 2] = (byte) (plain[i] ^ f[i == 0 ? 0 : i + 1]);
        return f;
    }

    private void receive(byte[] frame) {
        byte[] header = { frame[0], frame[1] };
        // readFrameLength undoes the header mask, and the assertion confirms the result matches
        // what actually follows the header.
        byte[] body = new byte[GameUtil.readFrameLength(header)];
        assertEquals(frame.length - 2, body.length);
        System.arraycopy(frame, 2, body, 0, body.length);
        // Decoding is seeded with header byte 0, the same seed that frame uses.
        GameUtil.xorDecodeInPlace(body, header[0]);
        GameUtil.parseMessageStream(body, router);
    }

    @Test
    public void roleListThenLoginSuccess() {
        receive(hex("BC A5 80 F2 CC AF C7 A6 D4 A7 C2 B6 CA FB C1 80 EC 85 E6 83 FF CD F7 B5 DA B8 B2"));
        receive(hex("AF A5 93 FF 90 F7 A8 DB AE CD F3 F9"));
        // Events arrive in frame order: the roles from the first frame, then the login success
        // recorded as clear.
        assertEquals("[roles 1:Alice,2:Bob, clear]", recorder.events.toString());
    }

    @Test
    public void chatRecordAndNotice() {
        receive(hex("84 A5 B8 D1 BC D3 BF DB C6 F6 EB AA C6 AF CC A9 B4 E3 8C FE 92 F6 DF E1 A0 CC A5 C6 A3 4C F0 6A 02 6B 61"));
        receive(hex("B4 A5 88 E5 96 F1 CF A7 C2 AE C2 AD 8D FA 95 E7 8B EF E5"));
        assertEquals("[chat Alice:hi, notice hello world]", recorder.events.toString());
    }

    @Test
    public void doorTableAndTitleInOneFrame() throws Exception {
        byte[] payload = new byte[26];
        payload[14] = 2;
        payload[16] = 18;
        // Door codes are little-endian shorts, so 0x1389 is 5001.
        payload[20] = (byte) 0x89; payload[21] = 0x13;           // 5001
        payload[24] = (byte) 0xE2; payload[25] = 0x2E;           // 12002
        byte[] head = hex("00 00 7F 64 00 1A 00");
        // The title line carries full-width brackets, yet only Town is expected, so the parser is
        // required to drop the bracketed part.
        byte[] tail = "<title>Town（东）\n".getBytes("UTF-8");
        byte[] plain = new byte[head.length + payload.length + tail.length];
        System.arraycopy(head, 0, plain, 0, head.length);
        System.arraycopy(payload, 0, plain, head.length, payload.length);
        System.arraycopy(tail, 0, plain, head.length + payload.length, tail.length);
        receive(frame(plain));
        assertEquals("[doors 5001,12002, title Town]", recorder.events.toString());
    }

    @Test
    public void battleBatchThenRound() throws Exception {
        // One frame carries a whole combat batch of newline-ended lines, and the listener receives
        // a single Battle built from all of them.
        receive(frame(("<c>combat\n<c>person 001 Hero,1,30,100,1\n<c>person 002 xPet,10001,20,50,2\n"
                + "<c>person 105 Goblin,3,8,40,105\n<c>skill|[12]Fire\u00180|[13]Heal\u00181\n<c>pets|[3]Bite\u00183\n<c>auto 1\n").getBytes("UTF-8")));
        Battle battle = recorder.battle;
        assertTrue(battle.isAutoMode());
        // Of the three person lines only one lands in the team and one in the enemies; the next
        // assertion finds the remaining one as the hero's pet.
        assertEquals(1, battle.getTeam().size());
        assertEquals(1, battle.getEnemies().size());
        assertEquals("Pet", ((Person) battle.getTeam().elementAt(0)).getPet().toString().substring(0, 3));
        assertEquals(3, battle.getTurnCount());
        assertEquals("Fire", ((PlayerSkill) battle.getSkills().elementAt(0)).getName());
        assertEquals("Bite", ((PetSkill) battle.getPetSkills().elementAt(0)).getName());

        // A second frame of round lines delivers the acted ranges and the auto flag as a Boolean,
        // with auto 0 becoming FALSE.
        receive(frame("<c>act\n<c>lm 105,12,0\n<c>auto 0\n".getBytes("UTF-8")));
        assertEquals(Boolean.FALSE, recorder.auto);
        assertEquals(105, ((IndexRange) recorder.ranges.elementAt(0)).getFirst());
    }

    @Test
    public void badLineIsDroppedWithItsBatch() throws Exception {
        // A line the parser rejects drops its frame's batch without disturbing the next frame, so
        // only the notice is recorded.
        receive(frame("<r>npc x:Guard\n".getBytes("UTF-8")));
        receive(frame("<msg>hello\n".getBytes("UTF-8")));
        assertEquals("[notice hello]", recorder.events.toString());
    }

    @Test
    public void connectPacketIsTheProtocolsBytes() {
        // The packet built from these three settings is compared byte for byte with a fixed
        // expected array.
        BotConfig config = new BotConfig();
        config.setUsername("user/pass");
        config.setZone(1);
        config.setRoleId(1);
        assertArrayEquals(hex("43 4F 4E 4E 45 43 54 20 68 7A 31 31 0A 80 5E 75 5E 80 6B 61 77 61 0A 75 73 65 72 1F 70 61 73 73 1E"
                + "64 73 0A 38 35 39 2E 31 48 5A 30 30 30 30 2E 4E 37 33 2E 52 42 30 32 36 2E 6E 75 6C 6C 2E 38 34 20 30"
                + "1D 7C 0A 23 6D 61 70 73 20 36 30 0A 23 63 68 73 0A"), config.buildConnectPacket());
    }
}
