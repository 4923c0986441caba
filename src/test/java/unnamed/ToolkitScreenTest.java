package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;

/**
 * A screen of the toolkit in MicroEmulator: a Screen holding a Container of two text fields, laid
 * out and painted through MainCanvas, with the soft key, the down arrow and a digit reaching it.
 */
public class ToolkitScreenTest {

    @BeforeClass
    public static void emulator() throws Exception {
        // Shares MicroEmulator with ToolkitTest, which returns at once if a canvas already exists.
        ToolkitTest.emulator();
    }

    private static volatile boolean fired;

    private static int pixel(int x, int y) throws Exception {
        // Reads GameCanvas's private offscreen buffer by reflection to sample painted pixels; the
        // mask drops alpha.
        java.lang.reflect.Field buffer = javax.microedition.lcdui.game.GameCanvas.class.getDeclaredField("offscreenBuffer");
        buffer.setAccessible(true);
        int[] rgb = new int[1];
        ((Image) buffer.get(Toolkit.getInstance().getCanvas())).getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xFFFFFF;
    }

    /** Waits until the field, painted focused, shows the highlight colour inside its frame. */
    private static void awaitFocusPainted(Widget field) throws Exception {
        // Samples 4 px in from the field's right edge, halfway down, inside the frame.
        int x = field.getAbsoluteX() + field.getBoundsWidth() - 4;
        int y = field.getAbsoluteY() + field.getBoundsHeight() / 2;
        // No own limit; the test's 30 s timeout bounds it.
        while (pixel(x, y) != 0xC0D8F0) {
            Thread.sleep(20);
        }
    }

    @Test(timeout = 30000)
    public void screenIsLaidOutPaintedAndTakesKeys() throws Exception {
        ThemeManager context = ThemeManager.getInstance();
        context.setTheme(ResourceFile.load("/theme.res").get("businessTheme"));
        context.setStrings(ResourceFile.load("/localize.res").getTable("robber", "zh"));

        Screen screen = new Screen(null);
        screen.setLayout(new BorderLayout());
        Container rows = new Container(new BoxLayout(2));
        T9TextField first = new T9TextField("ab");
        T9TextField second = new T9TextField("cd");
        rows.add(first);
        rows.add(second);
        screen.add("Center", rows);
        screen.addCommand(new MenuItem(context.getString("ok", "OK")) {
            public void onEvent(ActionEvent event) {
                fired = true;
            }
        });
        screen.start();

        MainCanvas canvas = Toolkit.getInstance().getCanvas();
        assertSame(first, screen.getFocused());
        awaitFocusPainted(first);
        // the fields are stacked, each as wide as the screen less its margins
        assertEquals(canvas.canvasWidth() - 2, first.getBoundsWidth());
        assertTrue(second.getAbsoluteY() >= first.getAbsoluteY() + first.getBoundsHeight());
        assertEquals(first.getBoundsWidth(), second.getBoundsWidth());

        DisplayAccess keys = MIDletBridge.getMIDletAccess().getDisplayAccess();
        // The left soft key runs the screen's only command, setting `fired`.
        keys.keyPressed(Screen.leftSoftKey);
        keys.keyReleased(Screen.leftSoftKey);
        int down = canvas.getKeyCode(Canvas.DOWN);
        keys.keyPressed(down);
        keys.keyReleased(down);
        awaitFocusPainted(second);
        assertTrue(fired);
        assertSame(second, screen.getFocused());

        keys.keyPressed(Canvas.KEY_NUM2);
        keys.keyReleased(Canvas.KEY_NUM2);
        // Waits until the digit reaches the field; "Acd" means the letter went in before the
        // existing text of the focused field only.
        while (second.getText().length() == 2) {
            Thread.sleep(20);
        }
        assertEquals("Acd", second.getText());
        assertEquals("ab", first.getText());
    }

    @Test(timeout = 30000)
    public void heldModeKeySwitchesTheModeOnce() throws Exception {
        final Vector modes = new Vector();
        T9TextField field = new T9TextField("ab") {
            public void setInputMode(String mode) {
                modes.addElement(mode);
                super.setInputMode(mode);
            }
        };
        ToolkitTest.show("North", field);
        MainCanvas canvas = Toolkit.getInstance().getCanvas();
        // Holds '#' for 1.5 s: a long press must switch the mode once, not once per repeat.
        canvas.keyPressed('#');
        Thread.sleep(1500);
        canvas.keyReleased('#');
        Thread.sleep(300);
        assertEquals(1, modes.size());
    }

    @Test(timeout = 30000)
    public void secondDragScrollsFromItsOwnStart() throws Exception {
        final Container rows = new Container(new BoxLayout(2));
        rows.setScrollable(true);
        for (int i = 0; i < 40; i++) {
            rows.add(new Button("item" + i));
        }
        ToolkitTest.show("Center", rows);
        MainCanvas canvas = Toolkit.getInstance().getCanvas();
        int y = canvas.getHeight() / 2;
        canvas.pointerPressed(20, y);
        // the first three moves go to the screen; the fourth is where the drag starts
        for (int i = 0; i < 4; i++) {
            canvas.pointerDragged(20, y);
        }
        // The second press is 40 px above the first; the scroll must come from the second drag's
        // own start point, not from where the first drag began.
        canvas.pointerDragged(20, y - 10);
        canvas.pointerReleased(20, y - 10);
        canvas.pointerPressed(20, y - 40);
        canvas.pointerDragged(20, y - 40);
        canvas.pointerDragged(20, y - 45);
        ToolkitTest.await(new ToolkitTest.Condition() {
            public boolean holds() {
                return rows.getY() == 15;
            }
        });
    }

    @Test(timeout = 30000)
    public void screenTakesTheNewSizeOfTheCanvas() throws Exception {
        final Screen screen = ToolkitTest.show("Center", new Button("一"));
        final MainCanvas canvas = Toolkit.getInstance().getCanvas();
        // Leaving full screen shrinks the canvas; the finally block restores it for later tests
        // sharing the emulator.
        canvas.setFullScreenMode(false);
        try {
            ToolkitTest.await(new ToolkitTest.Condition() {
                public boolean holds() {
                    return screen.getBoundsHeight() == canvas.getHeight();
                }
            });
        } finally {
            canvas.setFullScreenMode(true);
        }
    }

    @Test(timeout = 30000)
    public void eventsDispatchedFromAnotherThreadAreEachDelivered() throws Exception {
        ToolkitTest.show("Center", new Button("一"));
        final Vector heard = new Vector();
        EventDispatcher dispatcher = new EventDispatcher();
        dispatcher.addListener(new WidgetListener() {
            public void onWidgetAdded(Widget child) {
                heard.addElement(child);
            }

            public void onWidgetRemoved(Widget child) {
                heard.addElement(child);
            }
        });
        // holds the event thread while both events are dispatched
        Toolkit.getInstance().post(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                }
            }
        });
        Widget first = new Button("一");
        Widget second = new Button("二");
        // Both dispatches happen while the event thread is held, so both must be queued and
        // delivered in order.
        dispatcher.dispatch(first);
        dispatcher.dispatch(second);
        ToolkitTest.await(new ToolkitTest.Condition() {
            public boolean holds() {
                return heard.size() == 2;
            }
        });
        assertSame(first, heard.elementAt(0));
        assertSame(second, heard.elementAt(1));
    }

    @Test(timeout = 30000)
    public void comboPopupShowsAgainAfterAPick() throws Exception {
        ThemeManager context = ThemeManager.getInstance();
        context.setTheme(ResourceFile.load("/theme.res").get("businessTheme"));
        Screen screen = new Screen(null);
        screen.setLayout(new BorderLayout());
        Container rows = new Container(new BoxLayout(2));
        ComboBox combo = new ComboBox(new Object[] {"a", "b", "c"});
        rows.add(combo);
        screen.add("Center", rows);
        screen.start();
        // Waits for focus and a laid-out height before sampling pixels.
        while (screen.getFocused() != combo || combo.getBoundsHeight() == 0) {
            Thread.sleep(20);
        }
        // Lets painting settle before taking the closed colour.
        Thread.sleep(300);
        int x = combo.getAbsoluteX() + 10;
        // 1.5 box heights below the box's top lies inside the popup's first row when open.
        int y = combo.getAbsoluteY() + combo.getBoundsHeight() * 3 / 2;
        int closed = pixel(x, y);
        DisplayAccess keys = MIDletBridge.getMIDletAccess().getDisplayAccess();
        int fire = Toolkit.getInstance().getCanvas().getKeyCode(Canvas.FIRE);
        keys.keyPressed(fire);
        keys.keyReleased(fire);
        while (pixel(x, y) == closed) {
            Thread.sleep(20);
        }
        int open = pixel(x, y);
        keys.keyPressed(fire); // picks "a", closing the popup
        keys.keyReleased(fire);
        while (pixel(x, y) != closed) {
            Thread.sleep(20);
        }
        // A third press must open the popup again, showing the same colour as the first time.
        keys.keyPressed(fire);
        keys.keyReleased(fire);
        while (pixel(x, y) != open) {
            Thread.sleep(20);
        }
    }

    /**
     * Volatile because the listener runs on the event thread.
     */
    private static volatile int picks;

    /** Picking the shown item again with the select key tells the index listeners, as a tap does. */
    @Test(timeout = 30000)
    public void selectKeyPicksTheSameItemLikeATap() throws Exception {
        ThemeManager context = ThemeManager.getInstance();
        context.setTheme(ResourceFile.load("/theme.res").get("businessTheme"));
        Screen screen = new Screen(null);
        screen.setLayout(new BorderLayout());
        Container rows = new Container(new BoxLayout(2));
        ComboBox combo = new ComboBox(new Object[] {"a", "b"});
        combo.addChangeListener(new IndexListener() {
            public void onIndexChanged(int source, int index) {
                picks++;
            }
        });
        rows.add(combo);
        screen.add("Center", rows);
        screen.start();
        while (screen.getFocused() != combo) {
            Thread.sleep(20);
        }
        DisplayAccess keys = MIDletBridge.getMIDletAccess().getDisplayAccess();
        int fire = Toolkit.getInstance().getCanvas().getKeyCode(Canvas.FIRE);
        keys.keyPressed(fire); // opens the popup
        keys.keyReleased(fire);
        // Gives the popup time to open before the second press.
        Thread.sleep(300);
        keys.keyPressed(fire); // picks "a" again
        keys.keyReleased(fire);
        while (picks == 0) {
            Thread.sleep(20);
        }
        // The index stays 0; the listener must still have been told.
        assertEquals(0, combo.getSelectedIndex());
    }

    private static volatile boolean barTapped;

    @Test(timeout = 30000)
    public void tapOnAPopupRowOverTheSoftKeyBarPicksTheRow() throws Exception {
        ThemeManager context = ThemeManager.getInstance();
        context.setTheme(ResourceFile.load("/theme.res").get("businessTheme"));
        Screen screen = new Screen(null);
        screen.setLayout(new BorderLayout());
        Container rows = new Container(new BoxLayout(2));
        Object[] items = new Object[30];
        for (int i = 0; i < items.length; i++) {
            items[i] = "item" + i;
        }
        ComboBox combo = new ComboBox(items);
        rows.add(combo);
        screen.add("Center", rows);
        screen.addCommand(new MenuItem("OK") {
            public void onEvent(ActionEvent event) {
                barTapped = true;
            }
        });
        screen.start();
        while (screen.getFocused() != combo || combo.getBoundsHeight() == 0) {
            Thread.sleep(20);
        }
        int x = combo.getAbsoluteX() + 10;
        DisplayAccess keys = MIDletBridge.getMIDletAccess().getDisplayAccess();
        // A tap on the box opens the popup; with 30 items it reaches down over the soft key bar.
        keys.pointerPressed(x, combo.getAbsoluteY() + 2);
        keys.pointerReleased(x, combo.getAbsoluteY() + 2);
        Thread.sleep(500);
        // 3 px above the screen's bottom, where the soft key bar is painted.
        int y = screen.getBoundsHeight() - 3;
        keys.pointerPressed(x, y);
        keys.pointerReleased(x, y);
        // Ends once either the popup row or the bar took the tap.
        while (combo.getSelectedIndex() == 0 && !barTapped) {
            Thread.sleep(20);
        }
        assertTrue(!barTapped);
    }

    @Test
    public void everyStyleNameGetsTheCommonEntriesAndItsOwn() {
        java.util.Hashtable theme = new java.util.Hashtable();
        // The unprefixed "color" goes to every style; the "TextField." entries only to that name.
        theme.put("color", "123456");
        theme.put("TextField.border", "1");
        theme.put("TextField.padding", "2,3,4,5");
        ThemeManager context = ThemeManager.getInstance();
        context.setTheme(theme);
        Style field = context.getStyle("TextField");
        Style unknown = context.getStyle("NoSuchWidget");
        assertEquals(0x123456, field.getColor());
        // The padding list "2,3,4,5" puts 3 at index 1.
        assertEquals(3, field.getPadding(1));
        assertTrue(field.getBorder() != null);
        assertEquals(0x123456, context.getStyle(null).getColor());
        // An unknown name, like null, gets only the common entries: no padding, no border.
        assertEquals(0, unknown.getPadding(1));
        assertTrue(unknown.getBorder() == null);
        // each widget gets its own copy
        assertTrue(context.getStyle("TextField") != field);
    }
}
