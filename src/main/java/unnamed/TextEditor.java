/*
 * Holds editable text with a capacity and input constraints, and hands the actual editing to
 * Toolkit.editText through dispatchInput. That call runs after a FIRE press and release, a tap or
 * the start of layout, but only for an editable widget. For multi-row use the text is wrapped into
 * a cached list of lines, rebuilt whenever setText clears it or the width changes. That list sets
 * the line count and whether UP and DOWN scroll inside the widget. Subclasses override setText,
 * setConstraints and notifyChanged to change these paths.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import java.util.Vector;

public class TextEditor extends Widget  {

  /**
   * Capacity for constructors that take none. setDefaultCapacity only affects instances created
   * later.
   */
  private static int defaultCapacity = 124;
  private static boolean splitLargeText = false;
  private static boolean splitInProgress = false;
  private int constraints = 0;
  private String text = "";
  private boolean editable = true;
  /**
   * Maximum length passed to the editor. setText raises it to the length plus one when the text is
   * longer, and setMaxLength sets it without checking the current text.
   */
  private int capacity = defaultCapacity;
  /**
   * With autoGrow, getLineCount raises this to the wrapped line count. A value of 1 keeps the
   * whole text on one line.
   */
  private int rowCount = 1;
  private int visibleRows = 1;
  private static String typeName = "TextArea";
  /**
   * Wrapped rows cached for linesWidth; null means they must be rebuilt.
   */
  private Vector lines;
  private int linesWidth = -1;
  private int padding = 2;
  /**
   * Records whether the last key pressed was FIRE; onKeyUp needs it so that a FIRE release alone
   * does not start editing.
   */
  private boolean firePressed;
  private Vector actionListeners = null;
  private boolean autoGrow = true;

  public TextEditor(int rows,int visibleRows) {
    this("", defaultCapacity,rows,visibleRows,0);
  }

  public TextEditor(String text,int rows,int visibleRows) {
    this(text, defaultCapacity,rows,visibleRows,0);
  }

  public TextEditor(String text,int capacity) {
    this(text, capacity,1,1,0);
  }

  public TextEditor(String text) {
    this(text, Math.max(defaultCapacity,text.length() ),1,1,0);
  }

  public TextEditor() {
    this("");
  }

  /**
   * capacity is set before setText so setText can raise it. setText and setConstraints run here
   * before subclass field initializers do, so subclass overrides see default field values.
   */
  private TextEditor(String text,int capacity, int rows, int visibleRows, int constraints) {
    this.capacity = capacity;

    setText(text);
    setConstraints(constraints);
    rowCount = rows;
    this.visibleRows = visibleRows;

    onVisibilityChanged(false);
  }

  public void setConstraints(int flags) {
    constraints = flags;
  }

  public int getConstraints() {
    return constraints;
  }

  /**
   * A null text is stored as "". For example, capacity 124 with 130 characters becomes 131.
   * Clearing lines makes the next read rewrap the text.
   */
  public void setText(String text) {
    this.text = text != null ? text : "";
    setDirty(true);

    if(capacity < this.text.length() ) {
      capacity = this.text.length() + 1;
    }

    lines = null;
    repaint();


  }

  public String getText() {
    return text;
  }

  public boolean isEditable() {
    return editable;
  }

  public void setEditable(boolean editable) {
    this.editable = editable;
  }

  public int getCapacity() {
    return capacity;
  }

  public void setMaxLength(int length) {
    capacity = length;
  }

  /**
   * DOWN scrolls one line down while the widget's bottom is above the full text height, which is
   * (padding + font height) × line count, for example (2 + 12) × 5 = 70. UP scrolls one line up
   * while y is above 0, clamped at 0. At either end the handling-input flag is cleared instead of
   * scrolling.
   */
  public void onKeyDown(int keyCode) {
    super.onKeyDown(keyCode);

    Toolkit toolkit = Toolkit.getInstance();
    int action = toolkit.getGameAction(keyCode);
    // Marks FIRE on press; onKeyUp opens the editor only if the release is FIRE too.
    if(action == Canvas.FIRE) {
      firePressed = true;
    }
    else {
      firePressed = false;
    }

    Rectangle clip = new Rectangle(getX(),getY(),getBoundsWidth(),getBoundsHeight());
    Style skin = getSkin();
    UiFont font = skin.getFont();
    if(action == Canvas.DOWN) {
      if(getY() + getBoundsHeight() < (padding + getSkin().getFont().getHeight() ) * getLineCount() ) {
        clip.setY(clip.getY() + font.getHeight() + padding);
        scrollRectToVisible(clip,this);
      }
      else {
        setHandlingInput(false);
      }
    }
    else if(action == Canvas.UP) {
      if(getY() > 0) {
        clip.setY(Math.max(0,clip.getY() - font.getHeight() - padding) );

        scrollRectToVisible(clip,this);
      }
      else {
        setHandlingInput(false);
      }
    }
  }

  protected void onLayoutStart() {
    notifyChanged();
  }

  protected boolean hasChildren() {
    return editable;
  }

  public void onKeyUp(int keyCode) {
    Toolkit toolkit = Toolkit.getInstance();
    int action = toolkit.getGameAction(keyCode);
    if(!isEditable() || !firePressed || action != Canvas.FIRE) {
      return;
    }

    firePressed = false;
    notifyChanged();
  }

  /**
   * True when the wrapped text is taller than the widget, using the same height formula as
   * onKeyDown.
   */
  public boolean isDraggableY() {
    return (padding + getSkin().getFont().getHeight() ) * getLineCount()>getBoundsHeight();
  }

  protected void paintVerticalEdge(OffsetGraphics graphics) {
  }

  /**
   * Starts editing only for editable widgets; T9TextField replaces this with an empty method.
   */
  void notifyChanged() {
    if(isEditable()) {
      dispatchInput();
    }
  }

  void dispatchInput() {
    // If editText rejects a capacity above 1024, it is cut by 1024 and retried. For example, 3000
    // becomes 1976 and then 952, which takes the plain branch. The cut also updates
    // defaultCapacity.
    if(splitLargeText && !splitInProgress && capacity > 1024) {
      try {
        Toolkit.getInstance().editText(this,getCapacity(),getConstraints(),getText(),isSplitAllowed(),"");
      }
      catch(IllegalArgumentException e) {
        capacity -= 1024;
        setDefaultCapacity(capacity);
        dispatchInput();
      }
    }
    else {
      Toolkit.getInstance().editText(this,getCapacity(),getConstraints(),getText(),isSplitAllowed(),"");
    }
  }

  public void onMouseReleased(int x, int y) {
    super.onMouseReleased(x, y);
    if(isEditable() ) {
      notifyChanged();
    }
  }

  /**
   * Turns handling input on only when the text is taller than the widget, so that UP and DOWN
   * scroll it.
   */
  void onAddedHook() {
    super.onAddedHook();
    setHandlingInput(isDraggableY());
  }

  void onRemovedHook() {
    super.onRemovedHook();
    setHandlingInput(false);
  }

  public int getVisibleRows() {
    return visibleRows;
  }

  public int getRowCount() {
    return rowCount;
  }

  protected String getDisplayName() {
    return typeName;
  }

  void register() {
    super.register();
    ensureLines();
  }

  /**
   * Rewraps when nothing is cached or the width has changed since the last wrap, and marks the
   * widget dirty.
   */
  private Vector ensureLines() {
    if(lines == null || linesWidth != getBoundsWidth() ) {
      wrapLines();
      setDirty(true);
    }

    return lines;
  }

  /**
   * The line count can raise rowCount but never lower it.
   */
  public int getLineCount() {
    Vector table = ensureLines();
    table.trimToSize();
    int size = table.size();
    if(autoGrow) {
      rowCount = Math.max(rowCount,size);
    }

    return size;
  }

  public String getLine(int index) {
    return (String)ensureLines().elementAt(index);
  }

  private int indexOfChar(char[] buffer, char target, int sourceIndex) {
    for(int i = sourceIndex; i < buffer.length; i++) {
      if(buffer[i] == target) {
        return i;
      }
    }

    return -1;
  }

  /**
   * Accepts quickly when length times the width of 'W' is below width, and measures the characters
   * otherwise. For example, a 'W' width of 8, width 100 and 12 characters give 96 < 100 without
   * measuring.
   */
  private boolean fits(char[] buffer, int offset, int length,int width,int charWidth,UiFont font) {
    if(length * charWidth < width) {
      return true;
    }

    int textWidth = font.charsWidth(buffer,offset,length);
    return textWidth < width;
  }

  // Splits the text into rows that fit the current width, breaking at whitespace where possible.
  private void wrapLines() {
    lines = new Vector();
    linesWidth = getBoundsWidth();

    // A single-row editor keeps the whole text as one line. Empty text in a multi-row editor gives
    // no lines at all.
    if(rowCount == 1) {
      lines.addElement(getText() );
    }
    else if(text == null || text.equals("")){
    }

    else {
      char str[] = getText().toCharArray();
      Style skin = getSkin();
      UiFont font = skin.getFont();
      int charWidth = font.charWidth('W');
      // Usable width is the bounds minus the skin's padding and margin on sides 3 and 1. If that
      // is not positive, min(10, visibleRows) widths of 'W' are used instead.
      int width = getBoundsWidth() - skin.getPadding(3) - skin.getPadding(1) - skin.getMargin(3) - skin.getMargin(1);
      if(width <= 0) {
        width = Math.min(10,visibleRows) * charWidth;
      }
      // Rough characters per row, at least 1, used as the first guess for a row's end; text no
      // longer than this stays one row.
      int maxWidth = Math.max(1, width / charWidth);
      int firstIndex = 0;
      int start = firstIndex + maxWidth;
      int row = 0;
      int length = str.length;
      // The scrollbar width comes off the pixel width when this estimate needs more than max(2,
      // rowCount) rows; maxWidth is already set and does not change.
      if(length / maxWidth > Math.max(2, rowCount) ) {
        width -= ThemeManager.getInstance().getLookAndFeel().getScrollbarWidth();
      }

      if(length <= maxWidth) {
        lines.addElement(new String(str));
      }
      else {
        while(start < length) {
          int end;
          if(start > length) {
            end = length;
          }
          else {
            end = start;
          }

          int whitespace = -1;
          String nextRow = "";
          int newline = end;

          int nextWhitespace;
          // Extends the row past the guess while the characters from firstIndex still fit,
          // remembering the last space, tab or newline seen.
          for(nextWhitespace = end; nextWhitespace < length && fits(str,firstIndex,nextWhitespace - firstIndex,width,charWidth,font); ++nextWhitespace) {
            char ch = str[nextWhitespace];
            if(ch == ' ' || ch == '\n' || ch == '\t') {
              whitespace = nextWhitespace;
            }

            ++newline;
          }

          // Stopping at the end of the text, or at a space or newline, allows the row to break
          // right there.
          if(nextWhitespace == length || str[nextWhitespace] == ' ' || str[nextWhitespace] == '\n') {
            whitespace = nextWhitespace;
          }

          // A newline after the row's first character and before the chosen break takes priority.
          // The break character itself is skipped because the next row starts after it.
          if(whitespace != -1) {
            newline = indexOfChar(str,'\n',firstIndex + 1);
            if(newline > -1 && newline < whitespace) {
              whitespace = newline;
            }

            nextRow = new String(str,firstIndex,whitespace - firstIndex);
            start = whitespace + 1;
          }
          else {
            // With no break found going forward, this looks back from the guessed end for
            // whitespace. If there is none, the row is cut at the last position reached and no
            // character is skipped.
            for(int pos = end; whitespace == -1 && pos >= firstIndex; --pos) {
              char ch = str[pos];
              if(ch == ' ' || ch == '\n' || ch == '\t') {
                whitespace = pos;
                nextRow = new String(str,firstIndex,whitespace - firstIndex);
                start = whitespace + 1;
              }
            }

            if(whitespace == -1) {
              nextWhitespace = newline;
              nextRow = new String(str,firstIndex,nextWhitespace - firstIndex);
              start = nextWhitespace;
            }
          }

          lines.addElement(nextRow);
          firstIndex = start;
          ++row;
        }
      }
    }
  }

  public int getPadding() {
    return padding;
  }

  public void paintContent(OffsetGraphics graphics) {
    ThemeManager.getInstance().getLookAndFeel().drawText(graphics,this);
  }

  protected Dimension createDefaultSize() {
    return ThemeManager.getInstance().getLookAndFeel().getPreferredSize(this);
  }

  public void addActionListener(ActionListener listener) {
    if(actionListeners == null) {
      actionListeners = new Vector();
    }

    if(!actionListeners.contains(listener)) {
      actionListeners.addElement(listener);
    }

  }

  void fireActionEvent() {
    if(actionListeners != null) {
      // Every change listener receives the same ActionEvent wrapping this editor.
      ActionEvent data = new ActionEvent(this);
      for(int i = 0; i < actionListeners.size(); i++) {
        ActionListener listener = (ActionListener)actionListeners.elementAt(i);
        listener.onEvent(data);
      }
    }
  }

  /**
   * Text returned from the editor replaces the content.
   */
  protected void onTextEntered(String text) {
    setText(text);
  }

  public static void setDefaultCapacity(int capacity) {
    defaultCapacity = capacity;
  }

  /**
   * Passed to editText; subclasses can override it to pass true.
   */
  protected boolean isSplitAllowed() {
    return false;
  }

}
