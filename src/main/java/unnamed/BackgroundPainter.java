/*
 * Paints a widget background into a rectangle in one of two ways. When a delegate painter is set,
 * an optional overlay screen is painted first, and the delegate then paints either the given
 * bounds or, in full-screen mode, the whole pattern area. Without a delegate, the host widget's
 * skin supplies a plain color fill, a stretched image or a tiled image. The one-argument
 * constructor leaves delegate null, so a painter built with it always uses the skin path.
 */
package unnamed;

/**
 * 填充的面板
 */
class BackgroundPainter implements Painter
{
    private final Widget host;
    /**
     * When non-null, the delegate does all the painting and the host's skin is not consulted.
     */
    private Painter delegate;
    private Screen pattern;
    private Screen overlay;
    /**
     * Only read on the delegate path, and it needs pattern to be set, because the pattern's size
     * replaces the bounds.
     */
    private boolean fullScreen;

    public BackgroundPainter(Widget host)
    {
        this.host = host;
    }

    public BackgroundPainter(Widget host, Screen pattern, Painter delegate)
    {
        this.host = host;
        this.delegate = delegate;
        this.pattern = pattern;
    }

    /**
     * @param fullScreen the fullScreen to set
     */
    public void setFullScreen(boolean fullScreen)
    {
        this.fullScreen = fullScreen;
    }

    /**
     * @param overlay the overlay to set
     */
    public void setOverlay(Screen overlay)
    {
        this.overlay = overlay;
    }

    public void paint(OffsetGraphics graphics, Rectangle bounds)
    {
        if(delegate != null)
        {
            if(overlay != null)
            {
                overlay.paint(graphics);
            }

            Dimension size = bounds.getSize();
            int width = size.getWidth();
            int height = size.getHeight();

            int x = bounds.getX();
            int y = bounds.getY();

            if(fullScreen)
            {
                x = 0;
                y = 0;
                width = pattern.getBoundsWidth();
                height = pattern.getBoundsHeight();

                // Translating by the negative vertical offset cancels the current offset, so the
                // rectangle is drawn from y 0 of the unshifted surface. The translate after the
                // call restores the offset so that later painting is not displaced.
                int dy = graphics.getOffsetY();
                graphics.translate(0, -dy);
                delegate.paint(graphics, new Rectangle(x, y, width, height));
                graphics.translate(0, dy);
            }
            else
            {
                delegate.paint(graphics, new Rectangle(x, y, width, height));
            }
        }
        else
        {
            Style style = host.getSkin();

            int x = bounds.getX();
            int y = bounds.getY();
            int width = bounds.getSize().getWidth();
            int height = bounds.getSize().getHeight();

            if(width <= 0 || height <= 0)
            {
                return;
            }

            ImageBuffer image = style.getImage();

            if(image == null)
            {
                if(host.isFocused() && host.isHighlighted())
                {
                    graphics.setColor(style.getHighlightColor());
                    graphics.fillRect(x, y, width, height, style.getTransparency());
                }
                else
                {
                    graphics.setColor(style.getColor());
                    graphics.fillRect(x, y, width, height, style.getTransparency());
                }
            }
            else if(host.getSkin().isStretched())
            {
                // The scaled copy is stored back into the style, so later paints at the same size
                // skip scaling. A size change, say from 100x40 to 120x40, scales the image again.
                if(image.getWidth() != width || image.getHeight() != height)
                {
                    image = image.scaled(width, height);
                    style.setImage(image, true);
                }

                graphics.drawImage(style.getImage(), x, y);
            }
            else
            {
                int w = image.getWidth();
                int h = image.getHeight();

                // Tiles start at the top-left corner and step by the image size. A 100-pixel width
                // with a 30-pixel image draws columns at 0, 30, 60 and 90, and the last column
                // reaches 20 pixels past the bounds.
                for(int dx = 0; dx < width; dx += w)
                {
                    for(int dy = 0; dy < height; dy += h)
                    {
                        graphics.drawImage(style.getImage(), x + dx, y + dy);
                    }
                }
            }
        }
    }
}
