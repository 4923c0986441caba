/*
 * Draws an optional icon followed by text inside the padding, and measures its preferred size from
 * the font and image. setText and setImage mark the widget dirty and repaint; setAlignment does
 * neither, so it shows at the next paint. Padding indexes 0 to 3 act as top, left, bottom and
 * right.
 */
package unnamed;

/**
 * A label: an optional icon and a line of text in the style's font and text colour.
 */
public class Label extends Widget {
    private String text;
    private ImageBuffer image;
    /**
     * 4 centres the contents; otherwise they start at the left.
     */
    private int alignment;

    public Label(String text) {
        this.text = text;
        setInteractive(false);
    }

    public String getItemText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        setDirty(true);
        repaint();
    }

    public ImageBuffer getIcon() {
        return image;
    }

    public void setImage(ImageBuffer image) {
        this.image = image;
        setDirty(true);
        repaint();
    }

    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    /**
     * Two pixels separate icon and text, but only when both are present.
     */
    private int gap() {
        return image == null || text.length() == 0 ? 0 : 2;
    }

    protected Dimension createDefaultSize() {
        Style style = getSkin();
        UiFont font = style.getFont();
        // Example: text 40 wide, a 16x20 icon and font height 12 give 58 by 20 before padding.
        int width = font.stringWidth(text) + gap();
        int height = font.getHeight();
        if (image != null) {
            width += image.getWidth();
            height = Math.max(height, image.getHeight());
        }
        return new Dimension(style.getPadding(1) + style.getPadding(3) + width, style.getPadding(0) + style.getPadding(2) + height);
    }

    public void paintContent(OffsetGraphics g) {
        Style style = getSkin();
        UiFont font = style.getFont();
        int x = getBoundsX() + style.getPadding(1);
        int top = getBoundsY() + style.getPadding(0);
        int height = getBoundsHeight() - style.getPadding(0) - style.getPadding(2);
        if (alignment == 4) {
            // Centring adds the left padding to half the space left beside the content width.
            x = getBoundsX() + (getBoundsWidth() - getContentWidth()) / 2 + style.getPadding(1);
        }
        if (image != null) {
            // Icon and text are each centred vertically in the height left inside the top and
            // bottom padding.
            g.drawImage(image, x, top + (height - image.getHeight()) / 2);
            x += image.getWidth() + gap();
        }
        g.setFont(font);
        g.setColor(style.getFillColor());
        g.drawString(text, x, top + (height - font.getHeight()) / 2);
    }
}
