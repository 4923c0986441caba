/*
 * Implements a phone-keypad text field on top of TextEditor: key releases insert characters
 * inline, and repeated presses of one key cycle through that key's characters in place. A
 * different key, or a pause of more than 1000 ms after release, commits the character. onKeyDown
 * switches inline editing on and off and swaps in the delete and mode soft keys, and onKeyUp
 * routes the key through handleKeyPress. animate drives cursor blinking, long-press digit entry
 * and the commit timeout. The cursor, pending flag, press count and text snapshot are shared state
 * these paths keep consistent.
 */
package unnamed;

import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.Canvas;
import java.util.Hashtable;
import java.util.Vector;

public class T9TextField extends TextEditor {

  private static boolean animationEnabled = true;
  private long lastBlinkTime = System.currentTimeMillis();
  private boolean blinkOn = true;
  /**
   * Insertion point from 0 to the text length, with -1 meaning not yet placed. This initializer
   * runs after TextEditor's constructor has already called setText, so a new field starts at -1
   * even when built with text; the key handlers clamp it to 0.
   */
  private int cursorPos = -1;
  private boolean keyHeld;
  private long keyPressTime;
  private boolean softKeysVisible = true;
  /**
   * Time of the last key release; animate commits a pending character once more than commitDelay
   * ms have passed since it.
   */
  private long lastEditTime;
  /**
   * Text as it was before the current pending character; each repeated press rebuilds the text
   * from it, so the new candidate replaces the old one. It is null when nothing is pending.
   */
  private String textSnapshot;
  private int commitDelay = 1000;
  private boolean hasPendingChar;
  /**
   * Presses of the current key in this sequence, used as the index into that key's character
   * string.
   */
  private int pressCount = 0;
  private int lastKey;
  private int currentKey;
  private static String deleteLabel = "删除";
  private static String modeLabel = "T9输入";
  /**
   * Set by forceKey so that the following onKeyUp does not handle the same key a second time.
   */
  private boolean forcedKey;
  private MenuItem savedSoftKey;
  private static Hashtable charTables;
  private String inputMode = "Abc";
  private static String[] modeNames = {"Abc", "ABC", "abc", "123"};
  /**
   * Cycle order used by the # key.
   */
  private String[] modes = modeNames;
  /**
   * Modes whose letter case is chosen from context by applyCase; initTables adds "Abc".
   */
  private static Vector modeList = new Vector();
  private Vector dataChangedListeners = null;
  private int blinkOnMillis = 800;
  private int blinkOffMillis = 200;
  private boolean numericMode;
  /**
   * Copied from the static flag when the field is built. When true, swapCommands clears the
   * screen's commands during editing and restoreCommands puts them back.
   */
  private boolean useCommandStack = animationEnabled;
  private MenuItem[] savedCommands;
  private MenuItem deleteCommand = new DeleteCommand(this,deleteLabel);
  private MenuItem modeCommand = new TextBoxCommand(this,modeLabel);
  /**
   * Characters offered by the * key dialog; its 25 entries fill a grid five wide.
   */
  private static final char SYMBOLS[] = new char[]{ 46,44,63,33,36,64,39,45,95,41,40,58,59,38,47,126,92,37,42,35,43,62,61,60,34 };
  private static char symbolTable[] = SYMBOLS;
  /**
   * Characters for keys 0 to 9 in cycle order, indexed by key code minus 48. For example, key 0
   * cycles a space then 0, and key 2 cycles A, B, C, then 2.
   */
  private static final String KEY_CHARS[] = { " 0", ".,?!'\"1-()@/:_","ABC2","DEF3","GHI4","JKL5","MNO6","PQRS7","TUV8","WXYZ9" };

  public T9TextField() {
    super(1, 20);
  }

  public T9TextField(String text) {
    super(text, 1, 20);
  }

  /**
   * Removes the character before the cursor and moves the cursor back one. For example, "abc" with
   * the cursor at 2 becomes "ac" with the cursor at 1. At cursor 0 the first character is removed
   * instead. Listeners then get event 0 with the new cursor.
   */
  protected void deleteChar() {
    String text = getText();
    if(text.length() > 0) {
      if(cursorPos > 0) {
        cursorPos--;
      }

      super.setText(new StringBuffer().append(text.substring(0,cursorPos)).append(
          text.substring(cursorPos + 1,text.length()) ).toString());
      notifyListeners(0,cursorPos);
    }

  }

  protected String getDisplayName() {
    return "TextField";
  }

  /**
   * Commits the pending character. The text already holds it, so clearing the flag, snapshot and
   * press count just makes the next press start a new character.
   */
  protected void notifyScrollPosition() {
    hasPendingChar = false;
    textSnapshot = null;
    pressCount = 0;
  }

  public boolean isPendingChar() {
    return hasPendingChar;
  }

  public void setInputMode(String mode) {
    inputMode = mode;
    repaint();
  }

  public String getInputMode() {
    return inputMode;
  }

  protected boolean isHashKey(int keyCode) {
    return keyCode == Canvas.KEY_POUND;
  }

  /**
   * Builds the shared key tables once, keyed by key code 48 plus the digit. There is no table for
   * "Abc"; lookupChar turns it into "ABC" or "abc" first.
   */
  private static void initTables() {
    if(charTables == null) {
      modeList.addElement("Abc");
      charTables = new Hashtable();

      Hashtable table = new Hashtable();
      for(int i = 0; i < KEY_CHARS.length; i++) {
        table.put(new Integer(48 + i),KEY_CHARS[i]);
      }
      charTables.put("ABC",table);

      table = new Hashtable();
      for(int i = 0; i < KEY_CHARS.length; i++) {
        table.put(new Integer(48 + i),KEY_CHARS[i].toLowerCase());
      }
      charTables.put("abc",table);

      table = new Hashtable();
      for(int i = 0; i < 10; i++) {
        table.put(new Integer(48 + i),new StringBuffer().append("").append(i).toString());
      }
      charTables.put("123",table);

    }
  }

  /**
   * Chooses case from the text before the character being typed. It skips back over spaces: a '.'
   * or the start of the text gives upper case, and anything else gives lower case. With a pending
   * character the scan starts one further back, so the candidate itself is ignored. For example,
   * "Hi. " with the cursor at 4 finds '.', giving upper case.
   */
  private String applyCase(String mode) {
    int cursor = cursorPos - 1;
    if(hasPendingChar) {
      cursor--;
    }
    String text = getText();
    if(cursor >= text.length()) {
      cursor = text.length() - 1;
    }

    for(; cursor > -1; cursor--) {
      if(text.charAt(cursor) == '.') {
        return mode.toUpperCase();
      }
      if(text.charAt(cursor) != ' ') {
        return mode.toLowerCase();
      }
    }

    return mode.toUpperCase();
  }

  protected String getNumericMode() {
    return "123";
  }

  /**
   * A true numericMode forces the digit table, which a long press uses. The index wraps over the
   * key's characters: in "ABC" mode key 2 maps to "ABC2", so index 5 gives 5 % 4 = 1, which is
   * 'B'. The method returns 0 when the key has no entry, so the caller falls through to navigation
   * and command keys.
   */
  protected char lookupChar(int index, int keyCode, boolean numericMode) {
    initTables();
    String mode = inputMode;
    if(numericMode) {
      mode = getNumericMode();
    }
    else if(modeList.contains(mode)) {
      mode = applyCase(mode);
    }

    Hashtable table = (Hashtable)charTables.get(mode);
    String chars = (String)table.get(new Integer(keyCode));
    if(chars != null) {
      int idx = index % chars.length();
      return chars.charAt(idx);
    }
    return '\0';
  }

  /**
   * This is empty here, so the TextEditor paths that call notifyChanged (FIRE release, layout
   * start and tap) do not start editText for this field. The mode soft key calls dispatchInput
   * directly instead.
   */
  void notifyChanged() {
  }

  /**
   * Accepts -1 up to the text length; anything else throws IllegalArgumentException.
   */
  public void setCursor(int pos) {
    if(pos < -1 || pos > getText().length() ) {
      throw new IllegalArgumentException(new StringBuffer().append("Illegal cursor position: ").append(pos).toString());
    }
    cursorPos = pos;
  }

  /**
   * Can return -1 before the cursor has been placed.
   */
  public int getCursorPos() {
    if(getText() == null) {
      return 0;
    }
    return Math.min(getText().length(),cursorPos);
  }

  /**
   * Listeners get event 2 with -1. The cursor is then clamped into 0 to the new length, and -1
   * becomes the end of the text.
   */
  public void setText(String text) {
    super.setText(text);

    notifyListeners(2,-1);
    if(cursorPos < 0) {
      cursorPos = text.length();
    }
    else if(cursorPos > text.length()) {
      cursorPos = text.length();
    }
  }

  /**
   * Used by animate for a held key. Passing true makes lookupChar read the digit table, so a long
   * press enters the key's digit and replaces any pending letter from the snapshot.
   */
  private void forceKey(int keyCode) {
    forcedKey = true;
    handleKeyPress(keyCode, true);
  }

  protected boolean isClearKey(int keyCode) {
    return keyCode == Screen.clearKey;
  }

  public boolean isNumericOnly() {
    return numericMode;
  }

  /**
   * The NUMERIC constraint (2) makes every key enter its digit.
   */
  public void setConstraints(int constraints) {
    super.setConstraints(constraints);
    numericMode = (constraints & TextField.CONSTRAINT_MASK) == TextField.NUMERIC;
  }

  /**
   * Called from onKeyUp and forceKey; it returns whether the key was consumed, and rejected
   * selects the digit table. Steps run in order: a change of key first commits any pending
   * character, then character entry is tried, then cursor movement, mode change, delete and the
   * symbol dialog.
   */
  private boolean handleKeyPress(int keyCode,boolean rejected) {
    if(lastKey != keyCode && hasPendingChar) {
      notifyScrollPosition();
    }

    lastKey = keyCode;
    if(isNumericOnly()) {
      // Numeric-only fields insert the key code itself as a character and commit it at once. For
      // example, "12" with the cursor at 2 and key code 51 becomes "123" with the cursor at 3.
      // Negative codes fall through to navigation.
      if(keyCode > 0) {
        if(textSnapshot == null) {
          textSnapshot = getText();
        }

        if(cursorPos < 0) {
          cursorPos = 0;
        }
        cursorPos++;
        super.setText(new StringBuffer().append(textSnapshot.substring(0,cursorPos - 1)).append((char)keyCode).append(
            textSnapshot.substring(cursorPos - 1,textSnapshot.length())).toString());

        notifyScrollPosition();
        notifyListeners(1,cursorPos);
        return true;
      }

    }
    else {
      // In a press sequence, the first press takes the snapshot and advances the cursor. Later
      // presses keep the cursor and rebuild from the snapshot, so the new candidate replaces the
      // old one. For example, "hi" in lower case with key 2 gives "hia" and then "hib".
      char ch = lookupChar(pressCount,keyCode,rejected);

      cursorPos = Math.max(cursorPos,0);
      if(ch != 0) {
        if(textSnapshot == null) {
          textSnapshot = getText();
        }

        if(!hasPendingChar) {
          cursorPos++;
        }

        String newText = new StringBuffer().append(textSnapshot.substring(0,cursorPos - 1)).append(
            ch).append(textSnapshot.substring(cursorPos - 1,textSnapshot.length())).toString();
        hasPendingChar = true;
        pressCount++;

        super.setText(newText);

        // In "123" mode each character is committed at once. Otherwise listeners get event 1 for a
        // new character and event 2 when a later press replaces it.
        if(inputMode.equals("123")) {
          notifyScrollPosition();
          notifyListeners(1,cursorPos);
        } else if(pressCount == 1) {
          notifyListeners(1,cursorPos);
        } else {
          notifyListeners(2,cursorPos);
        }

        return true;
      }

    }

    Toolkit toolkit = Toolkit.getInstance();
    int action = toolkit.getGameAction(keyCode);
    // RIGHT moves right and LEFT moves left. Both wrap because isCyclic returns true.
    if(action == Canvas.RIGHT) {
      cursorPos++;
      if(cursorPos > getText().length()) {
        if(isCyclic()) {
          cursorPos = 0;
        }
        else {
          cursorPos = getText().length();
        }
      }
      repaint();
      return true;
    }

    if(action == Canvas.LEFT) {
      cursorPos--;
      if(cursorPos < 0) {
        if(isCyclic()) {
          cursorPos = getText().length();
        }
        else {
          cursorPos = 0;
        }
      }

      repaint();
      return true;
    }

    // Moves to the next entry of modes and wraps from the last to the first: Abc, ABC, abc, 123,
    // then Abc again. The key is consumed even when the current mode is not in the list.
    if(isHashKey(keyCode)) {
      for(int i = 0; i < modes.length; i++) {
        if(modes[i].equals(inputMode)) {
          i++;

          if(i < modes.length) {
            setInputMode(modes[i]);
          }
          else {
            setInputMode(modes[0]);
          }
          return true;
        }
      }

      return true;
    }

    if(isClearKey(keyCode)) {
      deleteChar();
      return true;
    }

    // Opens a dialog of symbol buttons in rows of five, so 25 symbols give 5 rows. Every button
    // shares one InsertTextAction.
    if(isSymbolKey(keyCode)) {
      InsertTextAction insertAction = new InsertTextAction(this);

      char table[] = getSymbols();
      Container container = new Container(new GridLayout(table.length / 5,5));
      for(int idx = 0; idx < table.length; idx++) {
        Button item = new Button(new StringBuffer().append("").append(table[idx]).toString());
        item.setAlignment(4);
        item.addActionListener(insertAction);
        container.add(item);
      }

      MenuItem cancel = new MenuItem("Cancel");
      Dialog.show(null,container,new MenuItem[] { cancel });
      return true;
    }

    // Unconsumed keys return false, so onKeyUp passes them on to TextEditor.
    return false;
  }

  /**
   * Keys are acted on at release. A release that follows a forced long press skips handleKeyPress
   * and only clears forcedKey, so the held key does not also add a letter.
   */
  public void onKeyUp(int keyCode) {
    keyHeld = false;
    lastEditTime = System.currentTimeMillis();

    if(!forcedKey && handleKeyPress(keyCode, false) ) {
      return;
    }

    forcedKey = false;
    super.onKeyUp(keyCode);
  }

  /**
   * Hold time in ms before animate starts forced long-press entry.
   */
  protected int getRepeatDelay() {
    return 800;
  }

  public static char[] getSymbols() {
    return symbolTable;
  }

  protected boolean isCyclic() {
    return true;
  }

  protected boolean isSymbolKey(int keyCode) {
    return keyCode == Canvas.KEY_STAR;
  }

  /**
   * When not editing, a text key (digit or FIRE) starts inline editing and swaps in the delete and
   * mode soft keys. While editing, FIRE, UP or DOWN ends it, puts the commands back and fires an
   * action event. FIRE therefore toggles editing. Any other key while editing only records the
   * hold; when not editing, keys go to TextEditor for scrolling.
   */
  public void onKeyDown(int keyCode) {
    keyHeld = true;
    currentKey = keyCode;
    keyPressTime = System.currentTimeMillis();
    if(!isHandlingInput() && isTextKey(keyCode)) {
      setHandlingInput(true);
      if(softKeysVisible) {
        modeCommand.setEnabled(false);
        deleteCommand.setEnabled(false);
        savedSoftKey = swapCommands(deleteCommand,modeCommand);
      }
    }
    else if(isHandlingInput() && isNavKey(keyCode) ) {
      setHandlingInput(false);
      if(softKeysVisible) {
        restoreCommands(deleteCommand,modeCommand,savedSoftKey);
      }

      fireActionEvent();
    }
    else if(!isHandlingInput()) {
      super.onKeyDown(keyCode);
    }

  }

  /**
   * Returns the screen's previous default command for restoreCommands. Existing commands are
   * copied and removed only when none are saved yet, so a second call cannot overwrite them.
   * modeCommand is inserted at 0 after deleteCommand, so it ends up first, and deleteCommand
   * becomes the default.
   */
  protected MenuItem swapCommands(MenuItem deleteCommand, MenuItem modeCommand) {
    Screen container = getRootContainer();

    MenuItem saved = container.getDefaultCommand();
    if(useCommandStack && savedCommands == null) {
      savedCommands = new MenuItem[container.getCommandCount()];

      for(int i = 0; i < savedCommands.length; i++) {
        savedCommands[i] = container.getCommand(i);
      }

      container.removeAllCommands();
    }

    container.insertCommand(deleteCommand,0);
    container.insertCommand(modeCommand,0);
    container.setDefaultCommand(deleteCommand);
    return saved;
  }

  /**
   * Undoes swapCommands: it removes both soft keys, restores the saved default and re-adds the
   * saved commands, walking the array from last to first. It then drops the saved copy.
   */
  protected void restoreCommands(MenuItem deleteCommand, MenuItem modeCommand, MenuItem saved) {
    Screen container = getRootContainer();
    container.removeCommand(deleteCommand);
    container.removeCommand(modeCommand);
    container.setDefaultCommand(saved);

    if(useCommandStack && savedCommands != null) {
      for(int i = savedCommands.length - 1; i >= 0; i--) {
        container.addCommand(savedCommands[i]);
      }

      savedCommands = null;
    }

  }

  /**
   * Puts the screen's commands back when the field is removed while still editing, as long as a
   * root container is still present.
   */
  void onRemovedHook() {
    if(softKeysVisible && isHandlingInput() && getRootContainer() != null) {
      restoreCommands(deleteCommand,modeCommand,savedSoftKey);
    }

  }

  protected boolean isTextKey(int keyCode) {
    // In numeric-only mode any positive code counts as text; otherwise only the digit keys do. FIRE
    // counts in both.
    if(isNumericOnly()) {
      return keyCode > 0 || Toolkit.getInstance().getGameAction(keyCode) == Canvas.FIRE;
    }
    else {
      return keyCode >= Canvas.KEY_NUM0 && keyCode <= Canvas.KEY_NUM9 || Toolkit.getInstance().getGameAction(keyCode) == Canvas.FIRE;
    }
  }

  /**
   * FIRE, UP and DOWN end inline editing. In numeric-only fields only negative key codes count, so
   * positive codes always stay text.
   */
  protected boolean isNavKey(int keyCode) {
    Toolkit toolkit = Toolkit.getInstance();
    int action = toolkit.getGameAction(keyCode);
    if(isNumericOnly()) {
      return keyCode < 0 && (
        action == Canvas.FIRE ||
            action == Canvas.UP ||
            action == Canvas.DOWN);
    }

    return action == Canvas.FIRE	||
        action == Canvas.UP ||
        action == Canvas.DOWN;
  }

  /**
   * The cursor is drawn only during the on phase of the blink, and only while focused.
   */
  public void paintContent(OffsetGraphics graphics) {
    ThemeManager.getInstance().getLookAndFeel().drawText(graphics,this);
    if(blinkOn && isFocused() ) {
      ThemeManager.getInstance().getLookAndFeel().drawCursor(graphics,this);
    }
  }

  protected Dimension createDefaultSize() {
    return ThemeManager.getInstance().getLookAndFeel().getPreferredSize(this);
  }

  /**
   * Adds the field to the root container's animations, which is what keeps animate running.
   */
  protected void onRegistered() {
    getRootContainer().addAnimation((Animation)this);
  }

  /**
   * Runs on each animation tick: the cursor shows for more than 800 ms, then hides for more than
   * 200 ms. A tick that flips the blink returns true at once and skips the hold and commit checks
   * until the next tick. A pending character is committed once no key is held and more than
   * commitDelay ms have passed since the last release. Unfocused fields keep the cursor hidden.
   */
  public boolean animate() {
    boolean result = super.animate();
    long elapsed;

    if(isFocused()) {
      long now = System.currentTimeMillis();
      if(blinkOn) {
        elapsed = now - lastBlinkTime;
        if(elapsed > blinkOnMillis) {
          lastBlinkTime = now;
          blinkOn = false;
          return true;
        }
      }
      else {
        elapsed = now - lastBlinkTime;
        if(elapsed > blinkOffMillis) {
          lastBlinkTime = now;
          blinkOn = true;
          return true;
        }
      }

      if(keyHeld) {
        elapsed = now - keyPressTime;
        // After 800 ms held, forceKey runs on every call until the key is released; the mode and
        // symbol keys act once.
        if(elapsed >= getRepeatDelay()) {
          forceKey(currentKey);
          keyHeld = !isHashKey(currentKey) && !isSymbolKey(currentKey);
        }
      }
      else if(hasPendingChar) {
        elapsed = now - lastEditTime;
        if(elapsed > commitDelay) {
          notifyScrollPosition();
        }
      }
    }
    else {
      blinkOn = false;
    }

    return result;
  }

  /**
   * Maps a tap to a cursor position: the cursor ends at the last index whose prefix width is below
   * the tap offset. A tap past the whole text puts it after the last character. For example, with
   * 6-pixel characters in "abc", offset 10 gives 1 and offset 20 gives 3; empty text gives 0.
   */
  public void onMouseReleased(int x, int y) {
    String text = getText();
    int length = text.length();
    int cursor = 0;
    UiFont font = getSkin().getFont();
    int relX = x - getAbsoluteX();

    for(int i = 0; i < length; i++) {
      int width = font.substringWidth(text,0,i);
      if(relX <= width) {
        break;
      }

      cursor = i;
    }

    if(cursor == length - 1) {
      int width = font.stringWidth(text);
      if(width < relX) {
        cursor = length;
      }
    }

    setCursor(cursor);
    repaint();
  }

  /**
   * Each listener is kept once; adding the same one again does nothing.
   */
  public void addDataChangedListener(DataChangedListener listener) {
    if(dataChangedListeners == null) {
      dataChangedListeners = new Vector();
    }

    if(!dataChangedListeners.contains(listener)) {
      dataChangedListeners.addElement(listener);
    }

  }

  /**
   * Event codes: 0 after a delete, 1 after a new or committed character, and 2 after a pending
   * character is replaced or the text is set. The param is the cursor, or -1 from setText.
   */
  private void notifyListeners(int event, int param) {
    if(dataChangedListeners != null) {
      for(int i = 0; i < dataChangedListeners.size(); i++) {
        DataChangedListener listener = (DataChangedListener)dataChangedListeners.elementAt(i);
        listener.dataChanged(event,param);
      }
    }
  }

  /**
   * Text from the editor replaces the content, and the cursor moves to its end.
   */
  public void onTextEntered(String text) {
    super.onTextEntered(text);
    setCursor(text.length());
  }

  // Accessors used by helper classes in this package.
  static int nextCursor(T9TextField field) {
    return field.cursorPos++;
  }

  static int cursorOf(T9TextField field) {
    return field.cursorPos;
  }

  static void forwardNotify(T9TextField field, int event, int param) {
    field.notifyListeners(event, param);
  }

}
