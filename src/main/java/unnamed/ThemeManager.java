package unnamed;

import java.util.Hashtable;

/**
 * The theme and the localized strings. Every widget gets its own Style, made from the theme's
 * entries for all widgets ("attribute") and then for its name ("Name.attribute").
 */
public class ThemeManager {
    private static ThemeManager instance = new ThemeManager();

    private Hashtable theme = new Hashtable();
    private Hashtable strings = new Hashtable();
    private LookAndFeel lookAndFeel = new LookAndFeel();

    public static ThemeManager getInstance() {
        return instance;
    }

    /**
     * The theme, as ResourceFile reads it: attribute names to values.
     */
    public void setTheme(Object theme) {
        // Anything but a Hashtable throws ClassCastException here; the table itself is kept, not
        // copied.
        this.theme = (Hashtable) theme;
    }

    public void setStrings(Hashtable strings) {
        this.strings = strings;
    }

    public String getString(String key, String defaultValue) {
        Object value = strings.get(key);
        // A value that is not a String throws ClassCastException.
        return value == null ? defaultValue : (String) value;
    }

    /**
     * A new Style for the widget name; a name the theme does not know, or null, gets the common one.
     */
    public Style getStyle(String name) {
        Style style = new Style();
        // Common entries are applied first and named ones after, so "Button.color" overrides
        // "color" for a widget named Button.
        applyTheme(style, "");
        if (name != null) {
            applyTheme(style, name + ".");
        }
        return style;
    }

    private void applyTheme(Style style, String prefix) {
        String value;
        // Colours are hex strings: "FF0000" parses to 16711680. A value that is not hex throws
        // NumberFormatException.
        if ((value = (String) theme.get(prefix + "color")) != null) {
            style.setColor(Integer.parseInt(value, 16));
        }
        if ((value = (String) theme.get(prefix + "fillColor")) != null) {
            style.setFillColor(Integer.parseInt(value, 16));
        }
        if ((value = (String) theme.get(prefix + "highlightColor")) != null) {
            style.setHighlightColor(Integer.parseInt(value, 16));
        }
        // Transparency and border are decimal, unlike the colours.
        if ((value = (String) theme.get(prefix + "transparency")) != null) {
            style.setTransparency(Integer.parseInt(value));
        }
        if ((value = (String) theme.get(prefix + "border")) != null) {
            style.setBorder(new Border(Integer.parseInt(value)));
        }
        int[] sides;
        if ((sides = parseSides((String) theme.get(prefix + "margin"))) != null) {
            style.setMargin(sides[0], sides[1], sides[2], sides[3]);
        }
        if ((sides = parseSides((String) theme.get(prefix + "padding"))) != null) {
            style.setPadding(sides[0], sides[1], sides[2], sides[3]);
        }
    }

    /**
     * "top,left,bottom,right"
     */
    private static int[] parseSides(String value) {
        if (value == null) {
            return null;
        }
        int[] sides = new int[4];
        int start = 0;
        for (int i = 0; i < 4; i++) {
            // The last side runs to the end of the string. Each part is trimmed, so "2, 4,2 ,4"
            // gives {2,4,2,4}. With fewer than three commas, indexOf returns -1 and substring
            // throws.
            int end = i < 3 ? value.indexOf(',', start) : value.length();
            sides[i] = Integer.parseInt(value.substring(start, end).trim());
            start = end + 1;
        }
        return sides;
    }

    /**
     * The look and feel that paints and sizes the widgets.
     */
    public LookAndFeel getLookAndFeel() {
        return lookAndFeel;
    }
}
