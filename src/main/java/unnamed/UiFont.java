package unnamed;

import javax.microedition.lcdui.Font;

/**
 * A font the toolkit measures and draws text with: a device font or a BitmapFont.
 */
public abstract class UiFont {
    private static UiFont defaultFont;

    public static UiFont getDefault() {
        // Built on first use and then shared by every caller.
        if (defaultFont == null) {
            defaultFont = new SystemFont(Font.getDefaultFont());
        }
        return defaultFont;
    }

    /**
     * The device font of the given lcdui face, style and size.
     */
    public static UiFont getFont(int face, int style, int size) {
        // Each call wraps the device font in a new object.
        return new SystemFont(Font.getFont(face, style, size));
    }

    public abstract int getHeight();

    public abstract int charWidth(char ch);

    /**
     * Sums per-character widths, with nothing added between characters. SystemFont overrides this
     * to measure with the device font.
     */
    public int charsWidth(char[] data, int offset, int length) {
        int width = 0;
        for (int i = 0; i < length; i++) {
            width += charWidth(data[offset + i]);
        }
        return width;
    }

    public int stringWidth(String str) {
        // Copies the string to a new array on every call.
        return charsWidth(str.toCharArray(), 0, str.length());
    }

    /**
     * offset and length count characters of str; offset + length must not pass its end.
     */
    public int substringWidth(String str, int offset, int length) {
        return charsWidth(str.toCharArray(), offset, length);
    }

    /**
     * Draws length characters from offset with their top-left corner at x, y.
     */
    abstract void drawText(OffsetGraphics g, char[] data, int offset, int length, int x, int y);

    /**
     * A font of the device.
     */
    static class SystemFont extends UiFont {
        private final Font font;

        SystemFont(Font font) {
            this.font = font;
        }

        public int getHeight() {
            return font.getHeight();
        }

        public int charWidth(char ch) {
            return font.charWidth(ch);
        }

        public int charsWidth(char[] data, int offset, int length) {
            return font.charsWidth(data, offset, length);
        }

        public int stringWidth(String str) {
            return font.stringWidth(str);
        }

        public int substringWidth(String str, int offset, int length) {
            return font.substringWidth(str, offset, length);
        }

        void drawText(OffsetGraphics g, char[] data, int offset, int length, int x, int y) {
            g.drawCharsWithFont(font, data, offset, length, x, y);
        }
    }
}
