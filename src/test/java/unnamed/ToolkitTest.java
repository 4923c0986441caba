/*
 * Runs toolkit widgets inside a headless emulator and checks them by feeding key and pointer
 * events to the canvas, then polling until the screen reaches the expected state. The emulator is
 * started once for the class and shared by every test. show places a widget on a fresh screen and
 * waits for that screen to become current. press sends a key press and release for a game action,
 * and await retries a condition for about five seconds before asserting it. The remaining tests
 * check drawing, fonts, texture and frame decoding, layout and line wrapping by calling the
 * classes directly.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The combo box and the tabbed pane on a screen shown by Toolkit in MicroEmulator, driven by key
 * events on the MainCanvas.
 */
public class ToolkitTest {

    /**
     * Starts MicroEmulator with a MIDlet that starts the toolkit, unless a MIDlet already did.
     */
    @BeforeClass
    public static void emulator() throws Exception {
        // A canvas means the toolkit is already up in this JVM, so a second emulator is not
        // launched.
        if (Toolkit.getInstance().getCanvas() != null) {
            return;
        }
        // The emulator is launched on its own thread so this method can poll the MIDlet's started
        // flag rather than block on the call.
        new Thread(new Runnable() {
            public void run() {
                org.microemu.app.Headless.main(new String[] {"--usesystemclassloader", "--quiet", ToolkitMidlet.class.getName()});
            }
        }).start();
        // Waits at most 100 times 100 ms, about ten seconds; if the MIDlet never starts, the
        // method still returns and the tests then fail in their own waits.
        for (int i = 0; i < 100 && !ToolkitMidlet.started; i++) {
            Thread.sleep(100);
        }
    }

    /**
     * Maps the game action to this canvas's key code and delivers a press and then a release, so a
     * widget reacting to either event sees a whole keystroke.
     */
    static void press(int gameAction) {
        MainCanvas canvas = Toolkit.getInstance().getCanvas();
        int key = canvas.getKeyCode(gameAction);
        canvas.keyPressed(key);
        canvas.keyReleased(key);
    }

    interface Condition {
        boolean holds();
    }

    /**
     * Returns at once if the condition already holds; otherwise retries up to 50 times, 100 ms
     * apart, then asserts once more so that a condition that never held fails the test.
     */
    static void await(Condition condition) throws Exception {
        for (int i = 0; i < 50 && !condition.holds(); i++) {
            Thread.sleep(100);
        }
        assertTrue(condition.holds());
    }

    /**
     * A BorderLayout places the widget at the named region; waiting until the toolkit reports the
     * screen as current lets callers read bounds and focus right afterwards.
     */
    static Screen show(String place, Widget widget) throws Exception {
        final Screen screen = new Screen("test");
        screen.setLayout(new BorderLayout());
        screen.add(place, widget);
        screen.start();
        await(new Condition() {
            public boolean holds() {
                return Toolkit.getInstance().getCurrentScreen() == screen;
            }
        });
        return screen;
    }

    @Test
    public void comboBoxPicksAnEntryWithKeys() throws Exception {
        final ComboBox box = new ComboBox(new Object[] {"高级", "中级", "低级"});
        final Vector changes = new Vector();
        final Vector picks = new Vector();
        // Records old and new index as text, for example 0>1 after one step down from the first
        // entry.
        box.addChangeListener(new IndexListener() {
            public void onIndexChanged(int oldIndex, int newIndex) {
                changes.addElement(oldIndex + ">" + newIndex);
            }
        });
        box.addActionListener(new ActionListener() {
            public void onEvent(ActionEvent event) {
                // The action event's value is the popup list, so the pick is read from the list's
                // selection rather than from the box.
                picks.addElement(new Integer(((ListView) event.getValue()).getSelectedIndex()));
            }
        });
        final Screen screen = show("Center", box);
        assertSame(box, screen.getFocused());

        press(Canvas.FIRE);
        await(new Condition() {
            public boolean holds() {
                // Focus moving to a list other than the box shows that the popup has opened.
                return screen.getFocused() instanceof ListView && screen.getFocused() != box;
            }
        });
        // the popup list opens over the screen at the box, listing every entry
        ListView list = (ListView) screen.getFocused();
        assertEquals(box.getAbsoluteX(), list.getParent().getBoundsX());
        assertEquals(3, list.getModel().size());

        // DOWN moves the list's selection from entry 0 to entry 1 and FIRE confirms it, which
        // should fire each listener exactly once.
        press(Canvas.DOWN);
        press(Canvas.FIRE);
        await(new Condition() {
            public boolean holds() {
                return picks.size() == 1;
            }
        });
        assertEquals(new Integer(1), picks.elementAt(0));
        assertEquals("0>1", changes.elementAt(0));
        assertSame(box, screen.getFocused());
        // Once the pick is made the popup's container is detached from the screen, so its parent
        // is null.
        assertNull(list.getParent().getParent());
    }

    @Test
    public void comboBoxAtTheBottomOpensUpwardsAndWraps() throws Exception {
        final ComboBox box = new ComboBox(new Object[] {"出售", "丢弃", "保留"});
        final Vector picks = new Vector();
        box.addActionListener(new ActionListener() {
            public void onEvent(ActionEvent event) {
                picks.addElement(new Integer(box.getSelectedIndex()));
            }
        });
        // South puts the box at the bottom edge, leaving too little space for the list under it.
        final Screen screen = show("South", box);
        press(Canvas.FIRE);
        await(new Condition() {
            public boolean holds() {
                return screen.getFocused() != box;
            }
        });
        ListView list = (ListView) screen.getFocused();
        // no room for three rows below: three rows ending at the box's top edge
        assertEquals(3 * list.getElementSize(true).getHeight(), list.getParent().getBoundsHeight());
        assertEquals(box.getAbsoluteY(), list.getParent().getBoundsY() + list.getParent().getBoundsHeight());

        // up from the first entry goes round to the last
        press(Canvas.UP);
        press(Canvas.FIRE);
        await(new Condition() {
            public boolean holds() {
                return picks.size() == 1;
            }
        });
        // Index 2 is the last of the three entries, reached by wrapping from index 0.
        assertEquals(new Integer(2), picks.elementAt(0));
    }

    @Test
    public void comboBoxSelectedBeforeLayoutOpensUnderItselfOnATap() throws Exception {
        final ComboBox box = new ComboBox(new Object[] {"1服", "2服", "3服"});
        // selecting never scrolls the box, so it stays where it is laid out
        box.selectIndex(2);
        final Screen screen = show("North", box);
        // A press ten pixels in and at half the box's height lands inside a box placed North at
        // the top of the screen.
        Toolkit.getInstance().getCanvas().pointerPressed(10, box.getBoundsHeight() / 2);
        await(new Condition() {
            public boolean holds() {
                return screen.getFocused() != box;
            }
        });
        // The popup's top equals the box's height, so it opens directly below a box that starts at
        // y 0.
        assertEquals(box.getBoundsHeight(), ((ListView) screen.getFocused()).getParent().getBoundsY());
        // FIRE confirms the current entry and returns focus to the box.
        press(Canvas.FIRE);
        await(new Condition() {
            public boolean holds() {
                return screen.getFocused() == box;
            }
        });
    }

    @Test
    public void translucentFillShadesWhatIsUnderIt() {
        // A fresh mutable image is white, so black drawn at partial opacity should leave the blue
        // channel of pixel (1, 1) near 0xD0, within a tolerance of 2.
        Image image = Image.createImage(2, 2);
        OffsetGraphics g = new OffsetGraphics();
        g.setGraphics(image.getGraphics());
        g.setColor(0);
        // the shade over a tab that is not selected
        g.fillRect(0, 0, 2, 2, (byte) 47);
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, 1, 1, 1, 1);
        assertEquals(0xD0, rgb[0] & 0xFF, 2);
    }

    @Test
    public void fontFadedBelowZeroLeavesItsGlyphClear() {
        // one glyph pixel whose red channel, 0x40, becomes its alpha
        BitmapFont font = new BitmapFont(ImageBuffer.fromPixels(new int[] {0x400000}, 1, 1), new int[] {0}, new int[] {1}, "a");
        // Lowering by 0x50 takes the glyph's 0x40 alpha below zero; the test expects the glyph to
        // end fully transparent.
        font.adjustAlpha((byte) -0x50);
        Image image = Image.createImage(1, 1);
        OffsetGraphics g = new OffsetGraphics();
        g.setGraphics(image.getGraphics());
        g.setColor(0x0000FF);
        font.drawChar(g, 'a', 0, 0);
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, 0, 0, 1, 1);
        // The blue ink never reaches the pixel, which keeps the white of a fresh image.
        assertEquals(0xFFFFFF, rgb[0] & 0xFFFFFF);
    }

    @Test
    public void textureOfOneFrameIsNeverDue() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeByte(1); // palette of one colour
        out.writeInt(0xFF0000);
        out.writeShort(1); // 1 x 1
        out.writeShort(1);
        out.writeByte(1); // the base frame only
        out.writeInt(100);
        out.writeBoolean(true);
        out.writeByte(0);
        AnimatedTexture texture = AnimatedTexture.read(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
        // With only the base frame there is nothing to advance to, so animate returns false on
        // every call, not just the first.
        assertFalse(texture.animate());
        assertFalse(texture.animate());
    }

    @Test
    public void framesScaledPastEveryPatchedRowKeepNone() {
        Vector rows = new Vector();
        rows.addElement(new Integer(1));
        Vector patches = new Vector();
        patches.addElement(new byte[4]);
        AnimationFrame frames = new AnimationFrame(0, new byte[16], rows, patches, false);
        // a quarter of the size samples source row 2 only
        AnimationFrame scaled = new AnimationFrame(0, new byte[1], frames, 0x40000, 0x40000, 1, 1);
        assertNull(AnimationFrame.getFrameOf(scaled, 0));
    }

    @Test
    public void rowStartsAtTheInsetAndTheChildMargin() {
        Container row = new Container();
        Button item = new Button("一");
        row.add(item);
        // The expected x of 5 is the sum of the 3 set on the row and the 2 set on the button.
        row.getSkin().setMargin(0, 3, 0, 0);
        item.getSkin().setMargin(0, 2, 0, 0);
        row.setBoundsWidth(100);
        row.setBoundsHeight(40);
        // Layout runs directly on a container given explicit bounds, with no screen and no
        // emulator involved.
        new BoxLayout().layoutChildren(row);
        assertEquals(5, item.getBoundsX());
    }

    @Test
    public void textMovedWholeToANewLineTakesItsOwnWidth() {
        UiFont font = UiFont.getFont(0, 0, 8);
        int letter = font.charWidth('a');
        StringBuffer text = new StringBuffer();
        // Adds letters until the text is wider than three 16-pixel icons, so it cannot fit on one
        // line with the three icons that follow it.
        while (text.length() * letter <= 3 * 16) {
            text.append('a');
        }
        // four icons, the text, three icons: as the chat log splits a line with emoticons
        final Vector parts = new Vector();
        for (int i = 0; i < 8; i++) {
            parts.addElement(i == 4 ? (Object) text.toString() : new IconToken(0));
        }
        // Overriding splitParts bypasses parsing, so wrap works on exactly these eight parts
        // whatever string it is given.
        ChatPanel panel = new ChatPanel() {
            protected Vector splitParts(String string) {
                return parts;
            }
        };
        // four icons leave less than a letter on the first line, so the text goes down whole;
        // wider than three icons, it leaves the three icons after it a third line
        panel.setBoundsWidth(4 * 16 + letter);
        assertEquals(3, panel.wrap("", font).size());
    }

    @Test
    public void paneSwitchesTabs() throws Exception {
        final Container first = new Container();
        first.add(new Button("一"));
        final Container second = new Container();
        second.add(new Button("二"));
        final TabbedPane pane = new TabbedPane();
        pane.addTab("常规", null, first);
        pane.addTab("战斗", null, second);
        final Screen screen = show("Center", pane);

        // tabsOf and pageOf expose the pane's tab list and page container so their bounds can be
        // checked.
        ListView tabs = TabbedPane.tabsOf(pane);
        Container page = TabbedPane.pageOf(pane);
        // the tabs take one row at the top; the page fills the rest
        assertEquals(0, tabs.getBoundsY());
        assertTrue(tabs.getBoundsHeight() > 0);
        assertEquals(tabs.getBoundsHeight(), page.getBoundsY());
        assertEquals(screen.getBoundsHeight() - tabs.getBoundsHeight(), page.getBoundsHeight());
        // At the start the first tab's content sits in the page, and the tab list holds focus so
        // that LEFT and RIGHT switch tabs.
        assertSame(page, first.getParent());
        assertSame(tabs, screen.getFocused());

        // RIGHT selects the second tab; its content replaces the first in the page, and the wait
        // keys on the new content gaining a parent.
        press(Canvas.RIGHT);
        await(new Condition() {
            public boolean holds() {
                return second.getParent() != null;
            }
        });
        assertNull(first.getParent());
        // The swapped-in content is sized to the page's width.
        assertEquals(page.getBoundsWidth(), second.getBoundsWidth());

        press(Canvas.LEFT);
        await(new Condition() {
            public boolean holds() {
                return first.getParent() != null;
            }
        });
        assertNull(second.getParent());
        // no paint failed: an error would have replaced the screen with a dialog
        Thread.sleep(200);
        assertSame(screen, Toolkit.getInstance().getCurrentScreen());
    }

    @Test
    public void widgetAddedToAScreenShownIsPlacedAtTheNextPaint() throws Exception {
        // as the settings' task tab takes the options of the task picked
        Container page = new Container();
        page.setLayout(new BoxLayout(2));
        page.add(new Button("任务"));
        show("Center", page);
        final Button option = new Button("类型");
        // Adding the button after the screen is shown leaves it unplaced; repaint requests the
        // paint that should lay it out.
        page.add(option);
        page.repaint();
        await(new Condition() {
            public boolean holds() {
                // The wait needs both a width and a y offset, so a button that is sized but left
                // at the top does not pass.
                return option.getBoundsWidth() > 0 && option.getBoundsY() > 0;
            }
        });
    }
}
