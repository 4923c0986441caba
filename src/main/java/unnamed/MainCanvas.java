/*
 * Runs the application's single engine loop on a full-screen game canvas. Input callbacks turn
 * key, pointer and size changes into small int arrays queued under Toolkit.lock, and each tick
 * drains that queue into the current Screen, paints the queued Animation objects and flushes the
 * changed region. Transitions held by Toolkit take priority over ticks and advance one step per
 * pass through processNextEvent. initialize must run before anything that touches the static
 * display. Text entry hands the display to a native TextBox and blocks on a TaskRunner until
 * commandAction or finishTextInput marks it done.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.midlet.MIDlet;

public class MainCanvas extends GameCanvas implements Runnable, CommandListener {
  /**
   * Indexed 1-based by playAlert, so index 1 plays ALARM and 5 plays WARNING.
   */
  private static final AlertType[] alertTypes = { AlertType.ALARM,
      AlertType.CONFIRMATION, AlertType.ERROR, AlertType.INFO,
      AlertType.WARNING };
  // minimum time in milliseconds between the start of two ticks
  private int frameDelay = 30;
  /**
   * Recreated on each showTextBox; commandAction tells the two apart by identity.
   */
  private static Command okCommand;
  private static Command auxCommand;

  private TextBox textBox;

  /**
   * The widget that receives the text and the action event when the text box is confirmed.
   */
  private Widget inputScreen;
  /**
   * Chosen in the constructor from the platform name; when true and no screen is busy, renderFrame
   * flushes the whole buffer instead of the accumulated region.
   */
  private boolean fullFlush;
  /**
   * Milliseconds processNextEvent waits after each transition frame; only positive values wait, so
   * -1 disables it.
   */
  private int frameWait;
  private OffsetGraphics graphics = new OffsetGraphics();
  /**
   * Double-buffered with drawQueueSwap; renderFrame swaps the two under Toolkit.lock so
   * producers can keep adding while the frame paints.
   */
  private Animation[] drawQueue = new Animation[50];
  private Animation[] drawQueueSwap = new Animation[50];
  /**
   * Count of valid entries in drawQueue, reset to 0 on each swap; read and written under
   * Toolkit.lock.
   */
  private int drawCount = 0;
  /**
   * Each element is an int[] whose first value is the kind read by dispatchEvent: 1 press, 2
   * release, 3 drag, 4 key down, 5 key up, 7 size change.
   */
  private Vector eventQueue = new Vector();
  /**
   * Static, so it is set once by initialize and shared; ensureShown and showDisplayable throw
   * IllegalStateException while it is null.
   */
  private static Display display;
  private boolean keyHeld;
  /**
   * Time at which tick next calls onKeyHeld: repeatDelay after a press, then repeatInterval after
   * each repeat.
   */
  private long nextRepeatTime;
  private int heldKey;
  private int repeatDelay = 800; // milliseconds until repeat starts
  private int repeatInterval = 10; // milliseconds between repeats
  /**
   * Created lazily on the first showTextBox and reused by later calls.
   */
  private TaskRunner textBoxWait;
  private boolean stopped = false;
  /**
   * keyReleased only queues a release for this code, so releasing a key other than the last one
   * pressed is not reported.
   */
  private int lastKey;

  /**
   * Must run before ensureShown, text boxes or alerts; an argument that is not a MIDlet fails with
   * ClassCastException.
   */
  void initialize(Object midlet) {
    display = Display.getDisplay((MIDlet) midlet);
    loadAppProperties((MIDlet) midlet);
  }
  /**
   * Example: playAlert(3) plays ERROR; 0 or values above 5 throw ArrayIndexOutOfBoundsException.
   */
  void playAlert(int typeIndex) {
    alertTypes[typeIndex - 1].playSound(display);
  }

  void ensureShown() {
    if (display == null) {
      throw new IllegalStateException(
          "First call Display.setDisplay(javax.microedition.lcdui.Display d) method");
    }
    if (display.getCurrent() != this) {
      showDisplayable(this);
    }
  }

  private void showDisplayable(Displayable displayable) {
    if (display == null) {
      throw new IllegalStateException(
          "First call Display.setDisplay(javax.microedition.lcdui.Display d) method");
    }
    // Canvases are switched to full-screen mode before they are shown.
    if (displayable instanceof Canvas) {
      Canvas canvas = (Canvas) displayable;
      canvas.setFullScreenMode(true);
    }
    display.setCurrent(displayable);
  }

  /**
   * Probes for vendor-specific classes in a fixed order and takes the soft key codes of the first
   * class found; each miss falls into the next catch. If none is present, it asks getKeyName about
   * codes -6 and 21 and finally scans codes -127 to 126 for names containing SOFT.
   */
  private void detectSoftKeys() {
    try {
      Class.forName("com.nokia.mid.ui.FullCanvas");
      Screen.leftSoftKey = -6;
      Screen.rightSoftKey = -7;
    } catch (ClassNotFoundException cnf) {
      try {
        Class.forName("com.siemens.mp.game.Light");
        Screen.leftSoftKey = -1;
        Screen.rightSoftKey = -4;
        Screen.clearKey = -12;

      } catch (ClassNotFoundException cnf2) {
        try {
          Class.forName("com.motorola.phonebook.PhoneBookRecord");
          Screen.leftSoftKey = -21;
          Screen.rightSoftKey = -22;
        } catch (ClassNotFoundException cnf3) {
          try {
            Class.forName("net.rim.device.api.system.Application");
            Screen.leftSoftKey = 113;
            Screen.rightSoftKey = 112;
            Screen.rightSoftKey2 = 111;
            Screen.clearKey = 8;
          } catch (ClassNotFoundException cnf4) {
            try {
              Class.forName("com.mot.iden.util.Base64");
              Screen.clearKey = -5000;
              Screen.leftSoftKey = -20;
              Screen.rightSoftKey = -21;
            } catch (Throwable t) {
              try {
                // Only the clear key is set here; execution always continues to the key-name
                // checks for the soft keys.
                Class.forName("mmpp.media.MediaPlayer");
                Screen.clearKey = -204;
              } catch (ClassNotFoundException cnf5) {
              }
              try {
                if (getKeyName(-6).toUpperCase().indexOf("SOFT") >= 0) {
                  Screen.leftSoftKey = -6;
                  Screen.rightSoftKey = -7;
                  return;
                }
                if (getKeyName(21).toUpperCase().indexOf("SOFT") >= 0) {
                  Screen.leftSoftKey = 21;
                  Screen.rightSoftKey = 22;
                  return;
                }
              } catch (Exception e) {
              }
              boolean left = false;
              boolean right = false;
              // Stops once both sides are found; a name containing both 1 and 2 sets both keys to
              // the same code. getKeyName may throw for unmapped codes, which is caught per code.
              for (int i = -127; i < 127; i++) {
                if (left && right)
                  break;
                try {
                  if (getKeyName(i).toUpperCase().indexOf("SOFT") >= 0) {
                    if (getKeyName(i).indexOf("1") >= 0) {
                      Screen.leftSoftKey = i;
                      left = true;
                    }
                    if (getKeyName(i).indexOf("2") >= 0) {
                      Screen.rightSoftKey = i;
                      right = true;
                    }
                  }
                } catch (Exception e) {
                }
              }
            }
          }
        }
      }
    }
  }

  int canvasWidth() {
    return getWidth();
  }

  int canvasHeight() {
    return getHeight();
  }

  /**
   * Detection runs first, so any SoftKey-* application property below overrides the detected
   * codes.
   */
  private void loadAppProperties(MIDlet midlet) {
    detectSoftKeys();
    try {
      // A back or clear key that the device maps to FIRE or a direction would collide with
      // navigation, so it is moved to -50000.
      int action = getGameAction(Screen.backKey);
      if (action == FIRE || action == LEFT || action == UP || action == DOWN
          || action == RIGHT) {
        Screen.backKey = -50000;
      }
    } catch (Exception e) {
    }
    try {
      int action = getGameAction(Screen.clearKey);
      if (action == FIRE || action == LEFT || action == UP || action == DOWN
          || action == RIGHT) {
        Screen.clearKey = -50000;
      }
    } catch (Exception e) {
    }
    String autoRelease = midlet.getAppProperty("buttonAutoRelease");
    if (autoRelease != null) {
      // Trimmed but case-sensitive, so "TRUE" turns auto-release off.
      Screen.autoRelease = "true".equals(autoRelease.trim());
    }

    String softRight = midlet.getAppProperty("SoftKey-Right");
    if (softRight != null && !"".equals(softRight)) {
      // Integer.valueOf throws NumberFormatException on a non-numeric value, and nothing in this
      // method catches it.
      Screen.rightSoftKey = Integer.valueOf(softRight).intValue();
    }
    String softRight2 = midlet.getAppProperty("SoftKey-Right2");
    if (softRight2 != null && !"".equals(softRight2)) {
      Screen.rightSoftKey2 = Integer.valueOf(softRight2).intValue();
    }
    String softLeft = midlet.getAppProperty("SoftKey-Left");
    if (softLeft != null && !"".equals(softLeft)) {
      Screen.leftSoftKey = Integer.valueOf(softLeft).intValue();
    }
    String softBack = midlet.getAppProperty("SoftKey-Back");
    if (softBack != null && !"".equals(softBack)) {
      Screen.backKey = Integer.valueOf(softBack).intValue();
    }
    String softClear = midlet.getAppProperty("SoftKey-Clear");
    if (softClear != null && !"".equals(softClear)) {
      Screen.clearKey = Integer.valueOf(softClear).intValue();
    }
    String hasThirdButton = midlet
        .getAppProperty("isThirdSoftButtonSupported");
    // Case and surrounding spaces are ignored here, so " TRUE " enables the third button.
    if (hasThirdButton != null
        && "true".equals(hasThirdButton.toLowerCase().trim())) {
      Toolkit.getInstance().setThirdSoftButton(true);
    }
  }

  public MainCanvas() {
    // Passing false keeps key events arriving through keyPressed and keyReleased.
    super(false);
    setTitle(null);
    setFullScreenMode(true);
    String platform = System.getProperty("microedition.platform");
    // A platform name containing NOKIA in any case selects partial flushes and a 1 ms wait after
    // each transition frame; every other platform flushes fully and skips that wait.
    if (platform != null && platform.toUpperCase().indexOf("NOKIA") >= 0) {
      fullFlush = false;
      frameWait = 1;
    } else {
      fullFlush = true;
      frameWait = -1;
    }
    graphics.setGraphics(getGraphics());
  }

  /**
   * While textBox is non-null, sizeChanged events are dropped. textBoxWait is reused across calls and
   * is marked done again by commandAction or finishTextInput.
   */
  void showTextBox(Widget inputScreen, int maxLength, int constraint,
      String title, boolean applyEmoji, String defaultText) {
    ThemeManager theme = ThemeManager.getInstance();

    okCommand = new Command(theme.getString("ok", "OK"), Command.OK, 1);
    // With applyEmoji the cancel slot gets the special label that commandAction checks to open
    // IconPickerCanvas instead of closing the box.
    auxCommand = applyEmoji ? new Command("表情", Command.CANCEL, 2) :
        new Command(theme.getString("cancel", "Cancel"), Command.CANCEL, 2);
    textBox = new TextBox(title == null ? "" : title.trim(), "",
        maxLength, 0);
    textBox.setCommandListener(this);
    textBox.addCommand(okCommand);
    textBox.addCommand(auxCommand);
    this.inputScreen = inputScreen;
    textBox.setMaxSize(maxLength);
    textBox.setString(defaultText);
    textBox.setConstraints(constraint);
    // Uses the static display directly, so initialize must have run.
    display.setCurrent(textBox);
    if (textBoxWait == null) {
      textBoxWait = new TaskRunner(null, 2);

    }
    // Reset before waiting so a runner left done by the previous call does not return at once.
    textBoxWait.setDone(false);
    // Blocks the caller until commandAction or finishTextInput marks the runner done.
    Toolkit.getInstance().runAndWait(textBoxWait);
    int index = 0;
  }

  /**
   * 
   * @return The number of alpha levels supported by this device.
   */
  public int getAlphaLevels() {
    return MainCanvas.display.numAlphaLevels();
  }

  /**
   * @return The number of colors supported by this device.
   */
  public int getColorCount() {
    return MainCanvas.display.numColors();
  }

  /**
   * Forwards visibility changes to the current Screen, if one exists.
   */
  protected void showNotify() {
    Screen screen = Toolkit.getInstance().getCurrentScreen();
    if (screen != null) {
      screen.onShow();
    }
  }

  protected void hideNotify() {
    Screen screen = Toolkit.getInstance().getCurrentScreen();
    if (screen != null) {
      screen.onHide();
    }
  }

  void renderFrame() {
    // A local copy taken during the swap, so addDrawable can fill the fresh queue while this frame
    // paints.
    int drawCount = 0;

    synchronized (Toolkit.lock) {
      // move all enqueued elements into the swap in constant time; the
      // swap then holds the valid elements.
      drawCount = this.drawCount;
      Animation[] tmpDrawQueue = this.drawQueue;
      this.drawQueue = drawQueueSwap;
      drawQueueSwap = tmpDrawQueue;
      this.drawCount = 0;
    }
    // With nothing queued, nothing is painted or flushed.
    if (drawCount > 0) {
      graphics.setGraphics(getGraphics());

      int maxRight = 0;
      int maxBottom = 0;
      // Bounds start inverted, minimums at full size and maximums at 0, so the first widget sets
      // them.
      int minLeft = this.getWidth();
      int minTop = this.getHeight();

      for (int i = 0; i < drawCount; ++i) {
        Animation animation = drawQueueSwap[i];
        // Translation and clip are reset before each item so one item's transform does not carry
        // into the next.
        graphics.translate(-graphics.getOffsetX(), -graphics.getOffsetY());
        graphics.setClip(0, 0, this.getWidth(), this.getHeight());
        if (animation instanceof Widget) {
          Widget drawable = (Widget) animation;
          Rectangle dirty = drawable.getDirtyRect();
          // A widget with a dirty rect is clipped to it and the rect is cleared, so that area is
          // repainted once.
          if (dirty != null) {
            graphics.setClip(dirty.getX(), dirty.getY(), dirty.getSize()
                .getWidth(), dirty.getSize().getHeight());
            drawable.setDirtyRect(null);
          }

          drawable.paintAndClip(graphics);

          // Example: absolute X 10 plus X 5 with bounds width 40 spans 15 to 55 horizontally.
          int left = drawable.getAbsoluteX() + drawable.getX();
          minLeft = Math.min(left, minLeft);
          maxRight = Math.max(left + drawable.getBoundsWidth(), maxRight);
          int top = drawable.getAbsoluteY() + drawable.getY();
          minTop = Math.min(top, minTop);
          maxBottom = Math.max(top + drawable.getBoundsHeight(), maxBottom);
        } else {
          // Any non-widget animation widens the flush area to the whole canvas.
          maxRight = getWidth();
          maxBottom = getHeight();
          minLeft = 0;
          minTop = 0;
          animation.paintContent(graphics);
        }
      }
      Screen screen = Toolkit.getInstance().getCurrentScreen();
      // A full flush happens only when fullFlush is set and no busy screen exists; otherwise only
      // the accumulated region is flushed.
      if (this.fullFlush && (screen == null || !screen.isBusy())) {
        flushGraphics();
      } else {
        // Example: widgets spanning x 15 to 55 and y 20 to 60 flush a 40 by 40 region at (15, 20).
        flushGraphics(minLeft, minTop, maxRight - minLeft, maxBottom - minTop);
      }

    }
  }

  /**
   * A task already queued is ignored, and once 50 entries are queued further additions are dropped
   * until the next swap.
   */
  public void addDrawable(Animation newTask) {
    synchronized (Toolkit.lock) {
      for (int i = 0; i < drawCount; ++i) {
        if (drawQueue[i] == newTask) {
          return;
        }
      }
      if (drawCount >= drawQueue.length) {
        return;
      }
      drawQueue[drawCount] = newTask;
      ++drawCount;

      // Notify that the queue has changed.
      Toolkit.lock.notify();
    }
  }

  /**
   * The notify wakes the engine thread if it is waiting on Toolkit.lock in runLoop.
   */
  private void queueEvent(int[] event) {
    synchronized (Toolkit.lock) {
      eventQueue.addElement(event);
      Toolkit.lock.notify();
    }
  }

  /**
   * Kind codes here must match the cases in dispatchEvent.
   */
  private int[] buildSignalEvent(int width, int height) {
    return new int[] { 7, width, height };
  }

  private int[] buildPointerEvent(int x, int y, boolean pressed) {
    if (pressed) {
      return new int[] { 1, x, y };
    }
    return new int[] { 2, x, y };
  }

  private int[] buildDragEvent(int x, int y) {
    return new int[] { 3, x, y };
  }

  private int[] buildKeyEvent(int key, boolean pressed) {
    if (pressed) {
      return new int[] { 4, key };
    }
    return new int[] { 5, key };
  }

  protected void keyPressed(int key) {
    // Input is ignored until a screen is current; this holds for every input callback below.
    if (Toolkit.getInstance().getCurrentScreen() == null) {
      return;
    }
    queueEvent(buildKeyEvent(key, true));
    keyHeld = true;
    heldKey = key;
    // With the defaults, onKeyHeld first fires 800 ms after the press, then at most once per tick.
    nextRepeatTime = System.currentTimeMillis() + repeatDelay;
    lastKey = key;
  }

  protected void keyReleased(int key) {
    keyHeld = false;// 不管怎么样，释放按键时都设置一下这个值吧
    if (Toolkit.getInstance().getCurrentScreen() == null) {
      return;
    }
    if (key != lastKey) {
      return;
    }
    queueEvent(buildKeyEvent(key, false));
  }

  protected void pointerDragged(int x, int y) {
    // Handle pointer event.

    if (Toolkit.getInstance().getCurrentScreen() == null) {
      return;
    }
    queueEvent(buildDragEvent(x, y));
  }

  protected void pointerPressed(int x, int y) {
    // Handle pointer event.
    if (Toolkit.getInstance().getCurrentScreen() == null) {
      return;
    }
    queueEvent(buildPointerEvent(x, y, true));
  }

  protected void pointerReleased(int x, int y) {
    // Handle pointer event.
    if (Toolkit.getInstance().getCurrentScreen() == null) {
      return;
    }
    queueEvent(buildPointerEvent(x, y, false));
  }

  protected void sizeChanged(int width, int height) {

    // While a text box is open, size changes are not reported.
    if (Toolkit.getInstance().getCurrentScreen() == null || textBox != null) {
      return;
    }
    // A size equal to the active screen's size is not reported.
    Screen screen = Toolkit.getInstance().getCurrentScreen();
    if (width == screen.getBoundsWidth() && height == screen.getBoundsHeight()) {
      return;
    }

    queueEvent(buildSignalEvent(width, height));
  }

  /**
   * 返回单进程执行状态
   * 
   * @return 执行状态，true 没有资源运行 false 有运行任务。
   */
  public boolean isIdle() {

    // The counts are read under the lock so they form one consistent snapshot.
    Toolkit toolkit = Toolkit.getInstance();
    Vector transitions = toolkit.getTransitions();
    synchronized (Toolkit.lock) {
      return (transitions == null || transitions.size() == 0)
          && eventQueue.size() == 0 && drawCount == 0 && toolkit.noCallsPending();
    }
  }

  /**
   * 是否需要把当前线程进行挂起。
   * 
   * @return 线程状态
   */
  public boolean shouldWait() {
    Toolkit toolkit = Toolkit.getInstance();
    Vector transitions = toolkit.getTransitions();
    Screen screen = toolkit.getCurrentScreen();
    // Unlike isIdle, a locked current screen keeps the loop awake; this method takes no lock
    // itself, and runLoop calls it while holding Toolkit.lock.
    return (screen == null || !screen.isLocked())
        && (transitions == null || transitions.size() == 0)
        && eventQueue.size() == 0 && drawCount == 0 && toolkit.noCallsPending();
  }

  /**
   * 实现多线程接口方法。
   */
  public void run() {
    runLoop();
  }

  /**
   * Phase one runs tasks and pumps the queue until a screen becomes current. Phase two ticks
   * forever. Errors are shown in a dialog and the loop keeps running.
   */
  private void runLoop() {
    Vector transitions = Toolkit.getInstance().getTransitions();

    try {
      synchronized (Toolkit.lock) {
        // Loop until a screen becomes current.
        while (Toolkit.getInstance().getCurrentScreen() == null) {
          // Wait if needed.
          if (shouldWait()) {
            // Woken by the notify in addDrawable or queueEvent.
            Toolkit.lock.wait();
          }

          // Process pending task/event.
          if (transitions != null && transitions.size() > 0) {
            // Process the next event.
            processNextEvent();
          } else {
            // No pending events. Pump event queue.
            pumpQueue();
          }

        }
      }
    } catch (Throwable ex) {
      // After an error here, control still goes on to the tick loop below.
      ex.printStackTrace();
      Dialog.show("Error", "An internal application error occured: "
          + ex.toString(), "OK", null);
    }
    while (true) {
      try {

        synchronized (Toolkit.lock) {
          // The lock is released before tick, so input callbacks can queue events while a frame
          // runs.
          if (shouldWait()) {
            Toolkit.lock.wait();
          }
        }

        tick();
      } catch (Throwable ex) {
        ex.printStackTrace();
        Dialog.show("Error", "An internal application error occured: "
            + ex.toString(), "OK", null);
      }
    }
  }

  /**
   * 引擎计时器，每帧至少间隔 frameDelay 毫秒。
   */
  public void tick() {

    // 记录本帧开始时间。

    long lastTime = System.currentTimeMillis();

    try {
      Vector transitions = Toolkit.getInstance().getTransitions();
      // A pending transition takes the whole tick: one step runs and events, painting and updates
      // wait for a later tick.
      if (transitions != null && transitions.size() != 0) {
        processNextEvent();
        return;
      }
      // Waits in slices of at most 1 ms until frameDelay ms have passed since the tick began; the
      // +1 counts the current millisecond. Example: with frameDelay 30 and a start at 1000, it
      // stops once ct - 1000 reaches 30.
      for (long ct = System.currentTimeMillis() + 1; ct - lastTime < frameDelay; ct = System
          .currentTimeMillis() + 1) {
        synchronized (Toolkit.lock) {
          Toolkit.lock.wait(Math
              .min(1, frameDelay - (ct - lastTime)));
        }
      }

    } catch (InterruptedException ex) {
    }
    // Events run in arrival order, and the loop stops early once stopped is set.
    while ((eventQueue.size() > 0) && !stopped) {
      int[] event = (int[]) eventQueue.elementAt(0);
      eventQueue.removeElementAt(0);
      dispatchEvent(event);
    }

    renderFrame();

    // Assumes a current screen exists by this point.
    Toolkit.getInstance().getCurrentScreen().update();
    // A repeat fires at most once per tick, so its spacing is the larger of repeatInterval and the
    // tick length.
    if ((!stopped) && keyHeld && (nextRepeatTime <= System.currentTimeMillis())) {
      Toolkit.getInstance().getCurrentScreen().onKeyHeld(heldKey);
      nextRepeatTime = System.currentTimeMillis() + repeatInterval;
    }

    // Pending Toolkit calls run last, after painting and the screen update.
    pumpQueue();
  }

  /**
   * 关闭当前的场景
   * 
   * @param screen
   *          当前资源
   */
  private void releaseScreen(Screen screen) {
    if (screen != null) {
      screen.release();
    }
  }

  /**
   * 进行事件分发。
   */
  private void processNextEvent() {
    // Called only while transitions is non-empty; animate() returning false means the head task
    // has finished.
    Vector transitions = Toolkit.getInstance().getTransitions();
    Animation task = (Animation) transitions.elementAt(0);
    if (!task.animate()) {

      transitions.removeElementAt(0);

      // Special treatment of screen transitions. 这里特别处理screen切换事件
      if (task instanceof Transition) {
        Screen current = Toolkit.getInstance().getCurrentScreen();

        // Both the source and the target screens are released. The target becomes active only if
        // the source is null, the current screen, or the requested screen.
        Screen source = (Screen) ((Transition) task).getSource();
        releaseScreen(source);
        Screen target = (Screen) ((Transition) task).getTarget();
        this.releaseScreen(target);
        // Example: if the current screen changed while the transition ran and source is neither it
        // nor the requested screen, target is released but not made current.
        if (source == null || source == current
            || source == Toolkit.getInstance().getRequestedScreen()) {
          Toolkit.getInstance().setCurrentScreen(target);
        }

        ((Transition) task).reset();
        // Starts the next screen transition if one is queued directly behind.
        if (transitions.size() > 0) {
          task = (Animation) transitions.elementAt(0);
          if (task instanceof Transition) {
            ((Transition) task).prepareFrame();
          }
        }

        return; // No execution this time.
      }
    }
    // A task still running paints one frame into the whole buffer and flushes it fully.
    task.paintContent(graphics); // 执行当前的Task

    flushGraphics();

    if (frameWait > 0) {
      try {
        synchronized (Toolkit.lock) {
          Toolkit.lock.wait(this.frameWait);
        }
      } catch (InterruptedException ie) {
        ie.printStackTrace();
      }
    }
  }

  /**
   * 处理待执行的任务。
   */
  private void pumpQueue() {
    Toolkit.getInstance().runCalls();
  }

  /**
   * Unknown kinds are ignored; every handled kind requires a current screen.
   */
  private void dispatchEvent(int[] event) {
    switch (event[0]) {
    case 7:
      Toolkit.getInstance().getCurrentScreen()
          .onSizeChanged(event[1], event[2]);
      break;
    case 1:
      Toolkit.getInstance().getCurrentScreen()
          .onPointerPressed(event[1], event[2]);
      break;
    case 2:
      Toolkit.getInstance().getCurrentScreen()
          .onPointerReleased(event[1], event[2]);
      break;
    case 3:
      Toolkit.getInstance().getCurrentScreen()
          .onPointerDragged(event[1], event[2]);
      break;
    case 4:
      Toolkit.getInstance().getCurrentScreen().onKeyPressed(event[1]);
      break;
    case 5:
      Toolkit.getInstance().getCurrentScreen().onKeyReleased(event[1]);
      break;
    }

  }

  public void commandAction(Command c, Displayable d) {
    if (d == textBox) {
      // The special label exists only when applyEmoji was set, so a plain Cancel falls through and
      // closes the box without passing text on.
      if (c == auxCommand && auxCommand.getLabel().equals("表情")) {
        // The text box stays open and textBoxWait stays pending while the picker is shown.
        IconPickerCanvas picker = new IconPickerCanvas(textBox, textBox);
        MainCanvas.display.setCurrent(picker);
      } else {
        if (c == okCommand) {
          final String text = textBox.getString();
          this.inputScreen.onTextEntered(text);
          this.inputScreen.fireActionEvent();
        }

        // Clearing textBox lets sizeChanged report again.
        textBox = null;
        // Both OK and Cancel return to the input widget's root container and release the caller
        // blocked in showTextBox.
        Toolkit.getInstance().setCurrentScreen(inputScreen.getRootContainer());
        textBoxWait.setDone(true);
      }
    }
  }

  /**
   * Requires an open text box. Unlike commandAction, it leaves the current screen unchanged.
   */
  public void finishTextInput() {
    final String text = textBox.getString();
    this.inputScreen.onTextEntered(text);
    this.inputScreen.fireActionEvent();
    textBox = null;
    textBoxWait.setDone(true);
  }
}
