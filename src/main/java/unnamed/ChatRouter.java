package unnamed;

import java.util.Calendar;
import java.util.Hashtable;
import java.util.Vector;

public class ChatRouter {
    private Vector listeners;
    private Vector pending;

    /**
     * A non-null vector becomes the listener list itself, so addListener later appends to the
     * caller's vector.
     */
    public ChatRouter(Vector vector) {
        this.listeners = new Vector();
        this.pending = new Vector();
        if (vector != null) {
            this.listeners = vector;
        }
    }

    public void reset() {
    }

    /**
     * The order is fixed: onBatchStart, then a batch-wide combat or act parse, then experience lines are
     * taken out, then the remaining pairs are dispatched in arrival order. Combat wins when both
     * are present.
     */
    public void processMessages() {
        for (int i = 0; i < this.listeners.size(); i++) {
            ((BotListener) this.listeners.elementAt(i)).onBatchStart();
        }
        try {
            if (hasCombat(this.pending)) {
                parseTeam();
            } else if (hasAct(this.pending)) {
                processFight();
            }
            applyExperience(this.pending);
            for (int i = 0; i < this.pending.size(); i++) {
                NamedPair pair = (NamedPair) this.pending.elementAt(i);
                dispatchCommand(pair.first, pair.second);
            }
        } catch (Throwable th) {
            // Any Throwable stops here, so the remaining pairs of the batch are not dispatched.
            // The caller never sees the error.
            th.printStackTrace();
        } finally {
            // The batch is cleared whether or not a step threw, so a bad line is not parsed again.
            this.pending.removeAllElements();
            for (int i = 0; i < this.listeners.size(); i++) {
                ((BotListener) this.listeners.elementAt(i)).onBatchEnd();
            }
        }
    }

    /**
     * Matched lines are removed, so dispatchCommand never sees them. "你得到" lines containing
     * "任务条件已满足" stay, and so do "pmg" lines with neither prefix.
     */
    private void applyExperience(Vector vector) {
        int gained = 0;
        int deputyGained = 0;
        for (int i = 0; i < vector.size(); i++) {
            NamedPair pair = (NamedPair) vector.elementAt(i);
            if ("pmg".equals(pair.first) && pair.second.indexOf("故事王") == -1 && pair.second.indexOf("经验") != -1) {
                int sum = 0;
                String str = pair.second;
                int skip = 2;
                int indexOf;
                // Each pass cuts str just past the keyword. skip counts the keyword's 2 characters
                // plus every non-digit stepped over. Example: for "得100点经验,5经验", the first pass
                // adds 100 and continues from ",5经验". The second pass adds 5, so sum is 105.
                for (; (indexOf = str.indexOf("经验")) != -1; str = str.substring(indexOf + skip)) {
                    skip = 2;
                    // step back over non-digits to the number before the keyword
                    while (indexOf - 1 >= 0 && (str.charAt(indexOf - 1) < '0' || str.charAt(indexOf - 1) > '9')) {
                        indexOf--;
                        skip++;
                    }
                    int start = -1;
                    for (int j = indexOf - 1; j >= 0 && str.charAt(j) >= '0' && str.charAt(j) <= '9'; j--) {
                        start = j;
                    }
                    if (start != -1 && start < indexOf) {
                        sum += Integer.parseInt(str.substring(start, indexOf));
                    }
                }
                if (pair.second.startsWith("你得到")) {
                    gained += sum;
                    // The first comma piece is skipped. Pieces shorter than 11 characters go to
                    // onItemsObtained as one batch, which may be empty. Longer pieces go to handleReward
                    // one at a time.
                    String[] splitString = GameUtil.splitString(pair.second, ",");
                    if (splitString.length > 1) {
                        Vector vector2 = new Vector();
                        Vector vector3 = new Vector();
                        for (int j = 1; j < splitString.length; j++) {
                            if (splitString[j].length() < 11) {
                                vector2.addElement(splitString[j]);
                            } else {
                                vector3.addElement(splitString[j]);
                            }
                        }
                        notifyItems(vector2);
                        if (vector3.size() > 0) {
                            for (int j = 0; j < vector3.size(); j++) {
                                handleReward(vector3.elementAt(j).toString());
                            }
                        }
                    }
                    if (pair.second.indexOf("任务条件已满足") == -1) {
                        // The i-- keeps the loop on the element that shifted into the removed
                        // slot.
                        vector.removeElementAt(i--);
                    }
                } else if (pair.second.startsWith("你的副官得到")) {
                    deputyGained += sum;
                    vector.removeElementAt(i--);
                }
            }
        }
        // onExperience fires only when at least one of the two sums is positive.
        if (gained > 0 || deputyGained > 0) {
            for (int i = 0; i < this.listeners.size(); i++) {
                ((BotListener) this.listeners.elementAt(i)).onExperience(gained, deputyGained);
            }
        }
    }

    private void notifyItems(Vector vector) {
        for (int i = 0; i < this.listeners.size(); i++) {
            ((BotListener) this.listeners.elementAt(i)).onItemsObtained(vector);
        }
    }

    private boolean hasCombat(Vector vector) {
        for (int i = 0; i < vector.size(); i++) {
            if (((NamedPair) vector.elementAt(i)).second.startsWith("combat")) {
                return true;
            }
        }
        return false;
    }

    /**
     * The last "auto" line sets the flag, which stays null if there is none. Each "lm" line must
     * carry three comma-separated integers after its first three characters.
     */
    private void processFight() {
        Vector vector = new Vector();
        Boolean auto = null;
        boolean ended = false;
        for (int i = 0; i < this.pending.size(); i++) {
            String str = ((NamedPair) this.pending.elementAt(i)).second;
            ended = ended || "endfight".equals(str);
            if (str.startsWith("auto")) {
                auto = str.charAt(str.length() - 1) == '1' ? new Boolean(true) : new Boolean(false);
            } else if (str.startsWith("lm")) {
                String[] splitString = GameUtil.splitString(str.substring(3), ",");
                IndexRange indexRange = new IndexRange();
                indexRange.setFirst(Integer.parseInt(splitString[0]));
                indexRange.setSecond(Integer.parseInt(splitString[1]));
                indexRange.setThird(Integer.parseInt(splitString[2]));
                vector.addElement(indexRange);
            }
        }
        notifyFight(vector, auto, ended);
    }

    private void notifyFight(Vector vector, Boolean bool, boolean z) {
        for (int i = 0; i < this.listeners.size(); i++) {
            ((BotListener) this.listeners.elementAt(i)).onRoundEnd(vector, bool, z);
        }
    }

    private boolean hasAct(Vector vector) {
        for (int i = 0; i < vector.size(); i++) {
            String str = ((NamedPair) vector.elementAt(i)).second;
            if (str.indexOf("act") == 0 && str.indexOf("天斌") == -1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Auto mode comes from the last pending text only. The loop starts at 1, so the first pending
     * entry is never parsed as a team line.
     */
    private void parseTeam() {
        Battle battleConfig = new Battle();
        battleConfig.setAutoMode(((NamedPair) this.pending.elementAt(this.pending.size() - 1)).second.startsWith("auto"));
        Person person = null;
        for (int i = 1; i < this.pending.size(); i++) {
            String str = ((NamedPair) this.pending.elementAt(i)).second;
            if (str.startsWith("person")) {
                Person person2 = new Person();
                // Position is the three characters at offsets 7 to 9 read as an integer. In
                // "person 105,..." that is 105.
                int position = Integer.parseInt(str.substring(7, 10));
                String[] splitString = GameUtil.splitString(str, ",");
                int parseInt = Integer.parseInt(splitString[1]);
                splitString[0] = splitString[0].trim();
                int lastIndexOf = splitString[0].lastIndexOf(' ');
                String substring = splitString[0].substring(lastIndexOf + 1);
                // Codes of 10000 or more, and code 48, have the first character of the name
                // dropped. Code 44 keeps its full name but is still attached as a member.
                person2.setName(parseInt < 10000 && parseInt != 48 ? substring : substring.substring(1));
                person2.setLevel(Integer.parseInt(splitString[2]));
                person2.setRank(Integer.parseInt(splitString[3]));
                person2.setGroup(Integer.parseInt(splitString[4]));
                // A code below 10000 other than 48 and 44, or the first person seen, becomes the
                // current leader. The leader goes to the pre list when position is below 100,
                // otherwise to the post list. Every other person joins the current leader.
                if (parseInt < 10000 && parseInt != 48 && parseInt != 44 || person == null) {
                    person = person2;
                    if (position < 100) {
                        battleConfig.addTeamMember(person2);
                    } else if (position >= 100) {
                        battleConfig.addEnemy(person2);
                    }
                } else {
                    person.addMember(person2);
                }
            } else if (str.startsWith("skill")) {
                String[] splitString2 = GameUtil.splitString(str, "|");
                for (int i3 = 1; i3 < splitString2.length; i3++) {
                    String part = splitString2[i3];
                    // Any final character other than 0, 1 or 3 leaves the unit's mode unset here.
                    char charAt = part.charAt(part.length() - 1);
                    PrefixedSkill skillUnit = new PlayerSkill();
                    switch (charAt) {
                        case '0':
                            skillUnit.setMode(0);
                            break;
                        case '1':
                            skillUnit.setMode(1);
                            break;
                        case '3':
                            skillUnit.setMode(3);
                            break;
                        default:
                            break;
                    }
                    skillUnit.setName(extractSkillName(part));
                    int open = part.indexOf('[');
                    int close = part.indexOf(']', open);
                    if (open != -1 && close != -1) {
                        skillUnit.setId(Integer.parseInt(part.substring(open + 1, close)));
                    }
                    battleConfig.addSkill(skillUnit);
                }
            } else if (str.startsWith("pets")) {
                String[] splitString3 = GameUtil.splitString(str, "|");
                for (int i4 = 1; i4 < splitString3.length; i4++) {
                    String part = splitString3[i4];
                    char charAt2 = part.charAt(part.length() - 1);
                    PrefixedSkill petUnit = new PetSkill();
                    switch (charAt2) {
                        case '0':
                            petUnit.setMode(0);
                            break;
                        case '1':
                            petUnit.setMode(1);
                            break;
                        case '3':
                            petUnit.setMode(3);
                            break;
                        default:
                            break;
                    }
                    petUnit.setName(extractSkillName(part));
                    int open = part.indexOf('[');
                    int close = part.indexOf(']', open);
                    if (open != -1 && close != -1) {
                        petUnit.setId(Integer.parseInt(part.substring(open + 1, close)));
                    }
                    battleConfig.addPetSkill(petUnit);
                }
            }
        }
        notifyTeam(battleConfig);
    }

    private void notifyTeam(Battle battleConfig) {
        for (int i = 0; i < this.listeners.size(); i++) {
            ((BotListener) this.listeners.elementAt(i)).onBattleStart(battleConfig);
        }
    }

    /**
     * The name is the text between the first ']' and the last character 24. If either is missing,
     * the whole part is returned.
     */
    private String extractSkillName(String str) {
        int indexOf = str.indexOf(']');
        int lastIndexOf = str.lastIndexOf(24);
        return (indexOf == -1 || lastIndexOf == -1) ? str : str.substring(indexOf + 1, lastIndexOf);
    }

    /**
     * A line is queued only if its first '<' comes before its first '>'. The tag is the text
     * between them, and the body is the rest with markup removed. Other lines are dropped.
     */
    public void addMessage(String str) {
        if (str != null) {
            int indexOf = str.indexOf('<');
            int indexOf2 = str.indexOf('>');
            if (indexOf != -1 && indexOf2 != -1 && indexOf < indexOf2) {
                this.pending.addElement(new NamedPair(str.substring(indexOf + 1, indexOf2), stripMarkup(str.substring(indexOf2 + 1))));
            }
        }
    }

    /**
     * The first matching branch wins. The exact "pmg(i)(c:[~ok]确定|)" tag must stay ahead of the
     * general "pmg" branch. A body starting with "按确定退出游戏，按取消回到游戏" triggers onExitPrompt whatever its
     * tag, unless an earlier branch matched.
     */
    private void dispatchCommand(String str, String str2) {
        if ("newacc".equals(str)) {
            for (int i = 0; i < this.listeners.size(); i++) {
                String name = null;
                String value = null;
                int indexOf = str2.indexOf(':');
                // Without a ':', listeners receive null for both the name and the value.
                if (indexOf != -1) {
                    name = str2.substring(0, indexOf);
                    value = str2.substring(indexOf + 1);
                }
                ((BotListener) this.listeners.elementAt(i)).onNewAccount(name, value);
            }
        } else if ("netstop".equals(str)) {
            for (int i = 0; i < this.listeners.size(); i++) {
                ((BotListener) this.listeners.elementAt(i)).onNetStop();
            }
        } else if ("cid".equals(str)) {
            for (int i = 0; i < this.listeners.size(); i++) {
                ((BotListener) this.listeners.elementAt(i)).onCid(str2);
            }
        } else if (str.startsWith("input")) {
            for (int i = 0; i < this.listeners.size(); i++) {
                ((BotListener) this.listeners.elementAt(i)).onItemAmount(str2, -1);
            }
        } else if (str.startsWith("sell(x:sell")) {
            Hashtable hashtable = new Hashtable();
            String[] splitString = GameUtil.splitString(str2, "|");
            for (int i = 1; i < splitString.length; i++) {
                int indexOf = splitString[i].indexOf('[');
                int indexOf2 = splitString[i].indexOf(']', indexOf + 1);
                if (indexOf != -1 && indexOf2 != -1) {
                    // The first piece is skipped. A duplicate id replaces the earlier name, and a
                    // non-numeric id throws.
                    hashtable.put(Integer.valueOf(splitString[i].substring(indexOf + 1, indexOf2)), splitString[i].substring(indexOf2 + 1));
                }
            }
            for (int i2 = 0; i2 < this.listeners.size(); i2++) {
                ((BotListener) this.listeners.elementAt(i2)).onTable(hashtable);
            }
        } else if (str.startsWith("imold")) {
            // This splits the tag, not the body, on character 0x1D. Field 1 is the detail, field 2
            // after any '}' is the sender, and field 3 minus its last character is the title. The
            // time is when this runs.
            String[] splitString2 = GameUtil.splitString(str, "\u001d");
            if (splitString2.length < 4) {
                return;
            }
            TimestampedRecord timestampedRecord = new TimestampedRecord();
            String str4 = splitString2[1];
            String str5 = splitString2[2];
            int indexOf = str5.indexOf('}');
            if (indexOf != -1) {
                str5 = str5.substring(indexOf + 1);
            }
            String str6 = splitString2[3];
            String substring2 = str6.substring(0, str6.length() - 1);
            String str7 = str2;
            // 65306 is the fullwidth colon U+FF1A. The body keeps only the text after it.
            int indexOf2 = str2.indexOf(65306);
            if (indexOf2 != -1) {
                str7 = str2.substring(indexOf2 + 1);
            }
            Calendar instance = Calendar.getInstance();
            timestampedRecord.setSender(str5);
            timestampedRecord.setBody(str7);
            timestampedRecord.setTitle(substring2);
            timestampedRecord.setTime(instance);
            timestampedRecord.setDetail(str4);
            for (int i2 = 0; i2 < this.listeners.size(); i2++) {
                ((BotListener) this.listeners.elementAt(i2)).onChatMessage(timestampedRecord);
            }
        } else if ((str.startsWith("pmg(c:[") && str2.indexOf("UCWEB") != -1 && str2.indexOf("推荐") != -1) || str2.startsWith("按确定退出游戏，按取消回到游戏")) {
            for (int i = 0; i < this.listeners.size(); i++) {
                ((BotListener) this.listeners.elementAt(i)).onExitPrompt();
            }
        } else if (str.startsWith("msg")) {
            notifyMessage(str2);
        } else if ("log_suc".equals(str)) {
            notifyLogSuccess();
        } else if ("title".equals(str)) {
            notifyTitle(str2);
        } else if ("r".equals(str)) {
            handleStateCommand(str2);
        } else if ("pmg(i)(c:[~ok]确定|)".equals(str) && str2.startsWith("公告")) {
            notifyAnnouncement(str2);
        } else if (str.startsWith("pmg") && (!str.startsWith("pmg(_)") || str2.indexOf("热血餐厅") != -1)) {
            int lastIndexOf = str2.lastIndexOf(62);
            if (lastIndexOf == -1) {
                handleReward(str2);
            } else {
                handleReward(str2.substring(lastIndexOf + 1));
            }
        } else if (str2.startsWith("游戏角色各线互通")) {
            // This takes the tag between its first ':' and its last character. Without a ':', it
            // takes the whole tag minus its last character.
            notifyCrossServer(str.substring(str.indexOf(58) + 1, str.length() - 1));
        } else if (str.startsWith("menu")) {
            // Text before the first '|' is the prompt. The '|'-separated rest are the options.
            int indexOf = str2.indexOf(124);
            if (indexOf != -1) {
                String substring3 = str2.substring(0, indexOf);
                String[] splitString3 = GameUtil.splitString(str2.substring(indexOf + 1), "|");
                for (int i = 0; i < this.listeners.size(); i++) {
                    ((BotListener) this.listeners.elementAt(i)).onMenu(substring3, splitString3);
                }
            }
        }
    }

    /**
     * A trailing unclosed "{..." is cut when the first "..." ends the text. Example: "hi{abc..."
     * becomes "hi".
     */
    private void notifyMessage(String str) {
        int lastIndexOf = str.lastIndexOf(123);
        int indexOf = str.indexOf(125, lastIndexOf);
        String str2 = str;
        if (!(lastIndexOf == -1 || indexOf != -1 || str.indexOf("...") != str.length() - 3)) {
            str2 = str.substring(0, lastIndexOf);
        }
        for (int i = 0; i < this.listeners.size(); i++) {
            ((BotListener) this.listeners.elementAt(i)).onNotice(str2);
        }
    }

    private void notifyLogSuccess() {
        for (int i = 0; i < this.listeners.size(); i++) {
            ((BotListener) this.listeners.elementAt(i)).onLoginSuccess();
        }
    }

    /**
     * The title is cut at the first fullwidth '(' and then at the first ASCII '('.
     */
    private void notifyTitle(String str) {
        String str2 = str;
        int indexOf = str2.indexOf(65288);
        if (indexOf != -1) {
            str2 = str2.substring(0, indexOf);
        }
        indexOf = str2.indexOf(40);
        if (indexOf != -1) {
            str2 = str2.substring(0, indexOf);
        }
        for (int i = 0; i < this.listeners.size(); i++) {
            ((BotListener) this.listeners.elementAt(i)).onMapTitle(str2);
        }
    }

    private void notifyCrossServer(String str) {
        for (int i = 0; i < this.listeners.size(); i++) {
            ((BotListener) this.listeners.elementAt(i)).onRedirect(str);
        }
    }

    private void handleStateCommand(String str) {
        if (str.startsWith("charset")) {
            String[] splitString = GameUtil.splitString(str, "|");
            // The leading field is dropped, so a bare "charset" sends an empty array.
            String[] values = new String[(splitString.length - 1)];
            System.arraycopy(splitString, 1, values, 0, values.length);
            notifyCharset(values);
        } else if (str.startsWith("killcycle")) {
            // The value is the integer after the first space. "killcycle 30" gives 30.
            int parseInt = Integer.parseInt(str.substring(str.indexOf(32) + 1));
            for (int i = 0; i < this.listeners.size(); i++) {
                ((BotListener) this.listeners.elementAt(i)).onKillCycle(parseInt);
            }
        } else if ("endfight".equals(str)) {
            for (int i = 0; i < this.listeners.size(); i++) {
                ((BotListener) this.listeners.elementAt(i)).onBattleEnd();
            }
        } else if (str.startsWith("npc")) {
            int indexOf = str.indexOf(':');
            if (indexOf != -1) {
                // The code runs from offset 4 to the first ':'. "npc 12:Guard" gives 12 and
                // "Guard".
                int code = Integer.parseInt(str.substring(4, indexOf));
                String substring = str.substring(indexOf + 1);
                for (int i = 0; i < this.listeners.size(); i++) {
                    ((BotListener) this.listeners.elementAt(i)).onNpc(code, substring);
                }
            }
        } else if ("create".equals(str)) {
            for (int i = 0; i < this.listeners.size(); i++) {
                ((BotListener) this.listeners.elementAt(i)).onNoRole();
            }
        }
    }

    private void notifyCharset(String[] strArr) {
        for (int i = 0; i < this.listeners.size(); i++) {
            ((BotListener) this.listeners.elementAt(i)).onRoleList(strArr);
        }
    }

    private void notifyAnnouncement(String str) {
        for (int i = 0; i < this.listeners.size(); i++) {
            ((BotListener) this.listeners.elementAt(i)).onAnnouncement(str);
        }
    }

    /**
     * "你得到了N个银币" with an integer N goes to onSilverObtained only. Any other text, or an N that fails to
     * parse, goes to onMessage.
     */
    private void handleReward(String str) {
        String substring;
        int i;
        int i2;
        if (str.startsWith("你得到了") && (i = str.indexOf("个银币")) != -1) {
            substring = str.substring(4, i);
            try {
                i = Integer.parseInt(substring);
                for (i2 = 0; i2 < this.listeners.size(); i2++) {
                    ((BotListener) this.listeners.elementAt(i2)).onSilverObtained(i);
                }
                return;
            } catch (Exception e) {
                // not a plain amount: pass the text on as a message
            }
        }
        i2 = 0;
        while (i2 < this.listeners.size()) {
            ((BotListener) this.listeners.elementAt(i2)).onMessage(str);
            i2++;
        }
    }

    public void addListener(BotListener botListener) {
        this.listeners.addElement(botListener);
    }

    /**
     * There are three passes, in this order. ESC is removed together with the character after it.
     * Character 29 is removed alone. Each "{." is cut through its next '}', and an unclosed "{."
     * ends the stripping.
     */
    private String stripMarkup(String str) {
        int indexOf;
        if (str == null) {
            return null;
        }
        String str2 = str;
        while (true) {
            indexOf = str2.indexOf('\u001b');
            if (indexOf == -1) {
                break;
            }
            str2 = new StringBuffer().append(str2.substring(0, indexOf)).append(str2.substring(indexOf + 2)).toString();
        }
        while (true) {
            indexOf = str2.indexOf(29);
            if (indexOf == -1) {
                break;
            }
            str2 = new StringBuffer().append(str2.substring(0, indexOf)).append(str2.substring(indexOf + 1)).toString();
        }
        while (true) {
            indexOf = str2.indexOf("{.");
            if (indexOf == -1) {
                break;
            }
            int indexOf2 = str2.indexOf("}", indexOf);
            if (indexOf2 == -1) {
                break;
            }
            String substring = str2.substring(0, indexOf);
            str2 = str2.substring(indexOf2 + 1, str2.length());
            str2 = new StringBuffer().append(substring).append(str2).toString();
        }
        return str2;
    }

    public void notifyRawData(String str, int[] iArr, String[] strArr, byte[] bArr) {
        for (int i = 0; i < this.listeners.size(); i++) {
            ((BotListener) this.listeners.elementAt(i)).onPagedMenu(str, iArr, strArr, bArr);
        }
    }

    public void notifyShortData(short[] sArr) {
        for (int i = 0; i < this.listeners.size(); i++) {
            ((BotListener) this.listeners.elementAt(i)).onDoorCodes(sArr);
        }
    }
}
