/*
 * Collects server lines into a pending batch and, when processMessages runs, turns them into
 * callbacks on every registered BotListener. addMessage keeps only lines with a tag in angle
 * brackets and stores the tag and the markup-stripped body as a NamedPair. processMessages first
 * reads a battle or round summary from the whole batch, then takes out experience lines, then
 * dispatches each remaining pair by tag and body. The listeners and pending Vectors are shared by
 * all these steps. notifyPagedMenu and notifyDoorCodes forward data built elsewhere straight to
 * the listeners, outside the batch flow.
 */
package unnamed;

import java.util.Calendar;
import java.util.Hashtable;
import java.util.Vector;

public class ChatRouter {
    /**
     * Registered listeners, notified in Vector order. When the constructor gets a non-null Vector
     * it keeps that same reference, so addListener appends to the caller's Vector.
     */
    private Vector listeners;
    /**
     * NamedPair entries from addMessage that wait for the next processMessages call;
     * processMessages empties it at the end of each batch.
     */
    private Vector pending;

    /**
     * A null argument leaves a fresh empty Vector, so the notify loops never meet a null listeners
     * field.
     */
    public ChatRouter(Vector listeners) {
        this.listeners = new Vector();
        this.pending = new Vector();
        if (listeners != null) {
            this.listeners = listeners;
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
        // onBatchStart reaches every listener before any parse callback of this batch.
        for (int i = 0; i < this.listeners.size(); i++) {
            ((BotListener) this.listeners.elementAt(i)).onBatchStart();
        }
        try {
            if (hasCombat(this.pending)) {
                parseBattle();
            } else if (hasAct(this.pending)) {
                parseRound();
            }
            // This must run before the dispatch loop, because it removes the experience pairs it
            // consumes from pending so they do not also reach dispatchCommand.
            applyExperience(this.pending);
            // The loop sees only the pairs left after applyExperience, in arrival order.
            for (int i = 0; i < this.pending.size(); i++) {
                NamedPair pair = (NamedPair) this.pending.elementAt(i);
                dispatchCommand(pair.first, pair.second);
            }
        } catch (Throwable th) {
            // Any throw, such as a bad number during a parse, ends the rest of the batch, so later
            // pairs in it are not dispatched.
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
     * Looks at "pmg" pairs that contain the experience keyword and lack the excluded marker, and
     * adds up every number that comes before a keyword. A player line adds to gained and also
     * reports its items. A deputy line adds to deputyGained. Consumed pairs are removed from the
     * Vector passed in, which is pending.
     */
    private void applyExperience(Vector pairs) {
        int gained = 0;
        int deputyGained = 0;
        for (int i = 0; i < pairs.size(); i++) {
            NamedPair pair = (NamedPair) pairs.elementAt(i);
            if ("pmg".equals(pair.first) && pair.second.indexOf("故事王") == -1 && pair.second.indexOf("经验") != -1) {
                int sum = 0;
                String str = pair.second;
                // skip is how far past indexOf the next search starts; the starting 2 is the
                // keyword's length.
                int skip = 2;
                int indexOf;
                // For "a12 " followed by the keyword at index 4, the space is stepped over
                // (indexOf 3, skip 3), the digits at indices 1 and 2 give 12, and the next search
                // starts at 3 + 3 = 6, just past the keyword.
                for (; (indexOf = str.indexOf("经验")) != -1; str = str.substring(indexOf + skip)) {
                    skip = 2;
                    // step back over non-digits to the number before the keyword
                    while (indexOf - 1 >= 0 && (str.charAt(indexOf - 1) < '0' || str.charAt(indexOf - 1) > '9')) {
                        indexOf--;
                        skip++;
                    }
                    int start = -1;
                    // Walks left over the run of digits ending at indexOf - 1; start ends on its
                    // first digit and stays -1 if there is none.
                    for (int j = indexOf - 1; j >= 0 && str.charAt(j) >= '0' && str.charAt(j) <= '9'; j--) {
                        start = j;
                    }
                    // Only a digit run directly before the keyword is added. parseInt throws on a
                    // run beyond int range, and that ends the batch in processMessages.
                    if (start != -1 && start < indexOf) {
                        sum += Integer.parseInt(str.substring(start, indexOf));
                    }
                }
                // Only the player and deputy openings are counted. Any other matching pmg line
                // drops its sum and stays in pending for dispatch.
                if (pair.second.startsWith("你得到")) {
                    gained += sum;
                    // The first comma piece is skipped. Pieces shorter than 11 characters go to
                    // onItemsObtained as one batch, which may be empty. Longer pieces go to handleReward
                    // one at a time.
                    String[] pieces = GameUtil.splitString(pair.second, ",");
                    // With one piece or fewer, no item callback and no reward call is made.
                    if (pieces.length > 1) {
                        Vector shortPieces = new Vector();
                        Vector longPieces = new Vector();
                        for (int j = 1; j < pieces.length; j++) {
                            // A 10-character piece counts as short and an 11-character piece as
                            // long.
                            if (pieces[j].length() < 11) {
                                shortPieces.addElement(pieces[j]);
                            } else {
                                longPieces.addElement(pieces[j]);
                            }
                        }
                        notifyItems(shortPieces);
                        if (longPieces.size() > 0) {
                            for (int j = 0; j < longPieces.size(); j++) {
                                handleReward(longPieces.elementAt(j).toString());
                            }
                        }
                    }
                    // A player line that also has the task-condition marker stays in pending and
                    // is dispatched later; any other player line is consumed here.
                    if (pair.second.indexOf("任务条件已满足") == -1) {
                        // i-- keeps the index on the element that shifts into this slot after the
                        // removal.
                        pairs.removeElementAt(i--);
                    }
                } else if (pair.second.startsWith("你的副官得到")) {
                    deputyGained += sum;
                    // Deputy lines are consumed whether or not a number was found.
                    pairs.removeElementAt(i--);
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

    /**
     * Every listener gets the same Vector instance.
     */
    private void notifyItems(Vector items) {
        for (int i = 0; i < this.listeners.size(); i++) {
            ((BotListener) this.listeners.elementAt(i)).onItemsObtained(items);
        }
    }

    /**
     * The combat prefix is checked on bodies, not tags.
     */
    private boolean hasCombat(Vector pairs) {
        for (int i = 0; i < pairs.size(); i++) {
            if (((NamedPair) pairs.elementAt(i)).second.startsWith("combat")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a round summary from the whole batch. The last body starting "auto" sets the flag
     * from its final character: '1' gives true, anything else false. Each body starting "lm" adds
     * an IndexRange, and an exact "endfight" body sets ended. auto stays null when no such body is
     * present.
     */
    private void parseRound() {
        Vector ranges = new Vector();
        Boolean auto = null;
        boolean ended = false;
        for (int i = 0; i < this.pending.size(); i++) {
            String str = ((NamedPair) this.pending.elementAt(i)).second;
            ended = ended || "endfight".equals(str);
            if (str.startsWith("auto")) {
                auto = str.charAt(str.length() - 1) == '1' ? new Boolean(true) : new Boolean(false);
            } else if (str.startsWith("lm")) {
                // substring(3) drops "lm" and one more character, so "lm 4,7,9" gives a range of
                // 4, 7 and 9.
                String[] numbers = GameUtil.splitString(str.substring(3), ",");
                IndexRange range = new IndexRange();
                range.setFirst(Integer.parseInt(numbers[0]));
                range.setSecond(Integer.parseInt(numbers[1]));
                range.setThird(Integer.parseInt(numbers[2]));
                ranges.addElement(range);
            }
        }
        // onRoundEnd fires once per batch even when no ranges were found.
        notifyRoundEnd(ranges, auto, ended);
    }

    private void notifyRoundEnd(Vector ranges, Boolean autoMode, boolean ended) {
        for (int i = 0; i < this.listeners.size(); i++) {
            ((BotListener) this.listeners.elementAt(i)).onRoundEnd(ranges, autoMode, ended);
        }
    }

    /**
     * A body counts only when "act" is at its very start and the excluded marker text is absent.
     */
    private boolean hasAct(Vector pairs) {
        for (int i = 0; i < pairs.size(); i++) {
            String str = ((NamedPair) pairs.elementAt(i)).second;
            if (str.indexOf("act") == 0 && str.indexOf("天斌") == -1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds one Battle from the batch. The last pending body decides auto mode. Person lines
     * become team members, enemies or followers, and skill and pets lines add PlayerSkill and
     * PetSkill entries.
     */
    private void parseBattle() {
        Battle battle = new Battle();
        // Only the last pair of the batch is checked for the "auto" prefix.
        battle.setAutoMode(((NamedPair) this.pending.elementAt(this.pending.size() - 1)).second.startsWith("auto"));
        Person leader = null;
        // The loop starts at 1, so the first pending pair is never parsed here.
        for (int i = 1; i < this.pending.size(); i++) {
            String str = ((NamedPair) this.pending.elementAt(i)).second;
            if (str.startsWith("person")) {
                Person person = new Person();
                // Characters 7 to 9 of the body are read as the position; in "person 105 X,..."
                // the position is 105, which is 100 or more.
                int position = Integer.parseInt(str.substring(7, 10));
                String[] fields = GameUtil.splitString(str, ",");
                int code = Integer.parseInt(fields[1]);
                fields[0] = fields[0].trim();
                // The name is the last space-separated word of the first comma field, after
                // trimming.
                int lastIndexOf = fields[0].lastIndexOf(' ');
                String name = fields[0].substring(lastIndexOf + 1);
                // For a code of 10000 or more, or a code of 48, the first character of the name is
                // dropped.
                person.setName(code < 10000 && code != 48 ? name : name.substring(1));
                person.setLevel(Integer.parseInt(fields[2]));
                person.setRank(Integer.parseInt(fields[3]));
                person.setGroup(Integer.parseInt(fields[4]));
                // A code below 10000 other than 48 and 44, or the first person seen, becomes the
                // current leader. The leader goes to the pre list when position is below 100,
                // otherwise to the post list. Every other person joins the current leader.
                if (code < 10000 && code != 48 && code != 44 || leader == null) {
                    // Later persons that do not qualify as leaders attach to this one until the
                    // next leader appears.
                    leader = person;
                    if (position < 100) {
                        battle.addTeamMember(person);
                    } else if (position >= 100) {
                        battle.addEnemy(person);
                    }
                } else {
                    leader.addMember(person);
                }
            } else if (str.startsWith("skill")) {
                // The first '|' piece is the line's prefix and is skipped; each later piece ends
                // in its mode digit.
                String[] skills = GameUtil.splitString(str, "|");
                for (int j = 1; j < skills.length; j++) {
                    String part = skills[j];
                    // Only '0', '1' and '3' set a mode. Any other last character leaves whatever
                    // mode the new object starts with.
                    char mode = part.charAt(part.length() - 1);
                    PrefixedSkill skillUnit = new PlayerSkill();
                    switch (mode) {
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
                    // The ']' is searched from the '[' onward, so the id is the digits in the
                    // first bracket pair; "[12]..." gives id 12.
                    int close = part.indexOf(']', open);
                    if (open != -1 && close != -1) {
                        skillUnit.setId(Integer.parseInt(part.substring(open + 1, close)));
                    }
                    battle.addSkill(skillUnit);
                }
            } else if (str.startsWith("pets")) {
                // Pet pieces use the same layout as skill pieces: mode digit last, id in brackets,
                // name through extractSkillName.
                String[] pets = GameUtil.splitString(str, "|");
                for (int j = 1; j < pets.length; j++) {
                    String part = pets[j];
                    char petMode = part.charAt(part.length() - 1);
                    PrefixedSkill petUnit = new PetSkill();
                    switch (petMode) {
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
                    battle.addPetSkill(petUnit);
                }
            }
        }
        // onBattleStart fires once per batch, after every line has been folded in.
        notifyBattleStart(battle);
    }

    private void notifyBattleStart(Battle battle) {
        for (int i = 0; i < this.listeners.size(); i++) {
            ((BotListener) this.listeners.elementAt(i)).onBattleStart(battle);
        }
    }

    /**
     * Returns the text between the first ']' and the last character 24. If either one is missing,
     * the whole piece is returned unchanged.
     */
    private String extractSkillName(String part) {
        int indexOf = part.indexOf(']');
        int lastIndexOf = part.lastIndexOf(24);
        return (indexOf == -1 || lastIndexOf == -1) ? part : part.substring(indexOf + 1, lastIndexOf);
    }

    /**
     * Lines without a '<' before the first '>' are dropped. The tag is the text between the first
     * '<' and the first '>', and the body is everything after that '>' with markup removed, so
     * "<msg>hi" becomes the pair msg and hi.
     */
    public void addMessage(String line) {
        if (line != null) {
            int open = line.indexOf('<');
            int close = line.indexOf('>');
            if (open != -1 && close != -1 && open < close) {
                this.pending.addElement(new NamedPair(line.substring(open + 1, close), stripMarkup(line.substring(close + 1))));
            }
        }
    }

    /**
     * The first matching branch wins. The exact "pmg(i)(c:[~ok]确定|)" tag must stay ahead of the
     * general "pmg" branch. A body starting with "按确定退出游戏，按取消回到游戏" triggers onExitPrompt whatever its
     * tag, unless an earlier branch matched.
     */
    private void dispatchCommand(String tag, String body) {
        // The body is split at its first ':' into name and value; without a ':' both are null.
        if ("newacc".equals(tag)) {
            for (int i = 0; i < this.listeners.size(); i++) {
                String name = null;
                String value = null;
                int indexOf = body.indexOf(':');
                if (indexOf != -1) {
                    name = body.substring(0, indexOf);
                    value = body.substring(indexOf + 1);
                }
                ((BotListener) this.listeners.elementAt(i)).onNewAccount(name, value);
            }
        } else if ("netstop".equals(tag)) {
            for (int i = 0; i < this.listeners.size(); i++) {
                ((BotListener) this.listeners.elementAt(i)).onNetStop();
            }
        } else if ("cid".equals(tag)) {
            for (int i = 0; i < this.listeners.size(); i++) {
                ((BotListener) this.listeners.elementAt(i)).onCid(body);
            }
        } else if (tag.startsWith("input")) {
            // onItemAmount gets the whole body with -1 as the amount.
            for (int i = 0; i < this.listeners.size(); i++) {
                ((BotListener) this.listeners.elementAt(i)).onItemAmount(body, -1);
            }
        } else if (tag.startsWith("sell(x:sell")) {
            // Each '|' piece after the first adds an entry keyed by the integer in brackets, with
            // the text after ']' as its value. A later duplicate id replaces the earlier one, and
            // a non-numeric id throws.
            Hashtable items = new Hashtable();
            String[] splitString = GameUtil.splitString(body, "|");
            for (int i = 1; i < splitString.length; i++) {
                int indexOf = splitString[i].indexOf('[');
                int indexOf2 = splitString[i].indexOf(']', indexOf + 1);
                if (indexOf != -1 && indexOf2 != -1) {
                    items.put(Integer.valueOf(splitString[i].substring(indexOf + 1, indexOf2)), splitString[i].substring(indexOf2 + 1));
                }
            }
            for (int i2 = 0; i2 < this.listeners.size(); i2++) {
                ((BotListener) this.listeners.elementAt(i2)).onTable(items);
            }
        } else if (tag.startsWith("imold")) {
            String[] fields = GameUtil.splitString(tag, "\u001d");
            if (fields.length < 4) {
                return;
            }
            TimestampedRecord message = new TimestampedRecord();
            String detail = fields[1];
            String sender = fields[2];
            // Everything up to and including the first '}' in the sender field is dropped.
            int indexOf = sender.indexOf('}');
            if (indexOf != -1) {
                sender = sender.substring(indexOf + 1);
            }
            String titleField = fields[3];
            // The title is the fourth field without its last character.
            String title = titleField.substring(0, titleField.length() - 1);
            String text = body;
            // When the body contains character 65306, only the text after its first occurrence is
            // kept.
            int indexOf2 = body.indexOf(65306);
            if (indexOf2 != -1) {
                text = body.substring(indexOf2 + 1);
            }
            // The record's time is taken when the pair is dispatched, not when its line arrived.
            Calendar now = Calendar.getInstance();
            message.setSender(sender);
            message.setBody(text);
            message.setTitle(title);
            message.setTime(now);
            message.setDetail(detail);
            for (int i2 = 0; i2 < this.listeners.size(); i2++) {
                ((BotListener) this.listeners.elementAt(i2)).onChatMessage(message);
            }
        } else if ((tag.startsWith("pmg(c:[") && body.indexOf("UCWEB") != -1 && body.indexOf("推荐") != -1) || body.startsWith("按确定退出游戏，按取消回到游戏")) {
            // Matches a pmg(c:[ tag whose body holds both marker texts, or the exit-prompt body
            // under any tag that reached this branch.
            for (int i = 0; i < this.listeners.size(); i++) {
                ((BotListener) this.listeners.elementAt(i)).onExitPrompt();
            }
        } else if (tag.startsWith("msg")) {
            notifyMessage(body);
        } else if ("log_suc".equals(tag)) {
            notifyLoginSuccess();
        } else if ("title".equals(tag)) {
            notifyTitle(body);
        } else if ("r".equals(tag)) {
            // "r"-tagged bodies are sub-commands that handleStateCommand parses.
            handleStateCommand(body);
        } else if ("pmg(i)(c:[~ok]确定|)".equals(tag) && body.startsWith("公告")) {
            notifyAnnouncement(body);
        } else if (tag.startsWith("pmg") && (!tag.startsWith("pmg(_)") || body.indexOf("热血餐厅") != -1)) {
            // pmg tags reach this branch unless they start with pmg(_) and lack the marker text.
            // Only the text after the last character 62 goes to handleReward.
            int lastIndexOf = body.lastIndexOf(62);
            if (lastIndexOf == -1) {
                handleReward(body);
            } else {
                handleReward(body.substring(lastIndexOf + 1));
            }
        } else if (body.startsWith("游戏角色各线互通")) {
            // The token is the tag from after its first character 58 up to, but not including, its
            // last character. With no 58, it starts at index 0.
            notifyRedirect(tag.substring(tag.indexOf(58) + 1, tag.length() - 1));
        } else if (tag.startsWith("menu")) {
            // The text before the first character 124 is the prompt, and the rest split on '|'
            // gives the options. A body without it sends nothing.
            int indexOf = body.indexOf(124);
            if (indexOf != -1) {
                String prompt = body.substring(0, indexOf);
                String[] options = GameUtil.splitString(body.substring(indexOf + 1), "|");
                for (int i = 0; i < this.listeners.size(); i++) {
                    ((BotListener) this.listeners.elementAt(i)).onMenu(prompt, options);
                }
            }
        }
    }

    /**
     * The text is cut to end before the last character 123 only when no character 125 follows it
     * and the first "..." sits at the very end. Otherwise the whole text is sent.
     */
    private void notifyMessage(String text) {
        int lastIndexOf = text.lastIndexOf(123);
        int indexOf = text.indexOf(125, lastIndexOf);
        String shown = text;
        if (!(lastIndexOf == -1 || indexOf != -1 || text.indexOf("...") != text.length() - 3)) {
            shown = text.substring(0, lastIndexOf);
        }
        for (int i = 0; i < this.listeners.size(); i++) {
            ((BotListener) this.listeners.elementAt(i)).onNotice(shown);
        }
    }

    private void notifyLoginSuccess() {
        for (int i = 0; i < this.listeners.size(); i++) {
            ((BotListener) this.listeners.elementAt(i)).onLoginSuccess();
        }
    }

    /**
     * Cuts at the first character 65288, then at the first character 40 of what is left, so only
     * the part before both is reported.
     */
    private void notifyTitle(String text) {
        String title = text;
        int indexOf = title.indexOf(65288);
        if (indexOf != -1) {
            title = title.substring(0, indexOf);
        }
        indexOf = title.indexOf(40);
        if (indexOf != -1) {
            title = title.substring(0, indexOf);
        }
        for (int i = 0; i < this.listeners.size(); i++) {
            ((BotListener) this.listeners.elementAt(i)).onMapTitle(title);
        }
    }

    private void notifyRedirect(String token) {
        for (int i = 0; i < this.listeners.size(); i++) {
            ((BotListener) this.listeners.elementAt(i)).onRedirect(token);
        }
    }

    private void handleStateCommand(String command) {
        if (command.startsWith("charset")) {
            String[] fields = GameUtil.splitString(command, "|");
            // All '|' fields after the leading "charset" field form the role list; a single field
            // gives an empty array.
            String[] values = new String[(fields.length - 1)];
            System.arraycopy(fields, 1, values, 0, values.length);
            notifyRoleList(values);
        } else if (command.startsWith("killcycle")) {
            // The number after the first space is the cycle in seconds, so "killcycle 30" gives
            // 30. Without a space the whole command is parsed, which throws.
            int seconds = Integer.parseInt(command.substring(command.indexOf(32) + 1));
            for (int i = 0; i < this.listeners.size(); i++) {
                ((BotListener) this.listeners.elementAt(i)).onKillCycle(seconds);
            }
        } else if ("endfight".equals(command)) {
            for (int i = 0; i < this.listeners.size(); i++) {
                ((BotListener) this.listeners.elementAt(i)).onBattleEnd();
            }
        } else if (command.startsWith("npc")) {
            int indexOf = command.indexOf(':');
            if (indexOf != -1) {
                // The code is the text from index 4 up to the first ':', so "npc 12:hello" gives
                // 12 and hello.
                int code = Integer.parseInt(command.substring(4, indexOf));
                String text = command.substring(indexOf + 1);
                for (int i = 0; i < this.listeners.size(); i++) {
                    ((BotListener) this.listeners.elementAt(i)).onNpc(code, text);
                }
            }
        } else if ("create".equals(command)) {
            for (int i = 0; i < this.listeners.size(); i++) {
                ((BotListener) this.listeners.elementAt(i)).onNoRole();
            }
        }
    }

    private void notifyRoleList(String[] roles) {
        for (int i = 0; i < this.listeners.size(); i++) {
            ((BotListener) this.listeners.elementAt(i)).onRoleList(roles);
        }
    }

    private void notifyAnnouncement(String announcement) {
        for (int i = 0; i < this.listeners.size(); i++) {
            ((BotListener) this.listeners.elementAt(i)).onAnnouncement(announcement);
        }
    }

    /**
     * "你得到了N个银币" with an integer N goes to onSilverObtained only. Any other text, or an N that fails to
     * parse, goes to onMessage.
     */
    private void handleReward(String text) {
        String substring;
        int i;
        int i2;
        if (text.startsWith("你得到了") && (i = text.indexOf("个银币")) != -1) {
            // The amount is the text between the four-character prefix and the marker. A value
            // that is not an integer, including one with spaces around it, falls through to
            // onMessage.
            substring = text.substring(4, i);
            try {
                // An exception thrown by a listener inside this try is also caught, and the text
                // is then sent to every listener as a message as well.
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
            ((BotListener) this.listeners.elementAt(i2)).onMessage(text);
            i2++;
        }
    }

    /**
     * Appends to the shared listener Vector. Duplicates are kept, so a listener added twice gets
     * each callback twice.
     */
    public void addListener(BotListener botListener) {
        this.listeners.addElement(botListener);
    }

    private String stripMarkup(String text) {
        int indexOf;
        if (text == null) {
            return null;
        }
        String stripped = text;
        while (true) {
            indexOf = stripped.indexOf('\u001b');
            if (indexOf == -1) {
                break;
            }
            stripped = new StringBuffer().append(stripped.substring(0, indexOf)).append(stripped.substring(indexOf + 2)).toString();
        }
        while (true) {
            indexOf = stripped.indexOf(29);
            if (indexOf == -1) {
                break;
            }
            stripped = new StringBuffer().append(stripped.substring(0, indexOf)).append(stripped.substring(indexOf + 1)).toString();
        }
        while (true) {
            indexOf = stripped.indexOf("{.");
            if (indexOf == -1) {
                break;
            }
            int indexOf2 = stripped.indexOf("}", indexOf);
            if (indexOf2 == -1) {
                break;
            }
            String substring = stripped.substring(0, indexOf);
            stripped = stripped.substring(indexOf2 + 1, stripped.length());
            stripped = new StringBuffer().append(substring).append(stripped).toString();
        }
        return stripped;
    }

    /**
     * Called outside the batch flow; the arrays are handed to every listener at once.
     */
    public void notifyPagedMenu(String name, int[] ids, String[] labels, byte[] cells) {
        for (int i = 0; i < this.listeners.size(); i++) {
            ((BotListener) this.listeners.elementAt(i)).onPagedMenu(name, ids, labels, cells);
        }
    }

    /**
     * Like notifyPagedMenu, this runs at once and is not tied to processMessages.
     */
    public void notifyDoorCodes(short[] doorCodes) {
        for (int i = 0; i < this.listeners.size(); i++) {
            ((BotListener) this.listeners.elementAt(i)).onDoorCodes(doorCodes);
        }
    }
}
