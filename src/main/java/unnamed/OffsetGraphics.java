/*
 * Wraps an MIDP Graphics so callers draw in local coordinates: every position is shifted by an
 * offset that translate accumulates, while sizes and clip widths pass through unchanged.
 * setGraphics must be called before any drawing or color call. Text is handed to the current
 * UiFont and ImageBuffer images to their own draw method, each given this object; the
 * package-private methods take raw MIDP fonts and images. The color helpers, gradients and alpha
 * fill all work from the Graphics color, and the gradients restore it afterwards.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class OffsetGraphics
{

	private Graphics graphics;
	/**
	 * Reused row of ARGB pixels for alpha fills; it is grown only when a wider fill needs it and
	 * is never shrunk.
	 */
	private int lineBuffer[];
	/**
	 * Shared by all instances: once drawRGB throws for a negative position this becomes false, and
	 * nothing in this class sets it back to true, so later calls go straight to the row-by-row
	 * fallback.
	 */
	private static boolean drawRgbEnabled = true;
	/**
	 * Running translation added to every drawing coordinate; it starts at 0 and changes only
	 * through translate.
	 */
	private int offsetX;
	private int offsetY;
    private UiFont  font = UiFont.getDefault();

	OffsetGraphics()
	{
	}

	void setGraphics(Graphics g)
	{
		graphics = g;
	}

	/**
	 * Adds to the current offset rather than replacing it, so a caller undoes a shift with the
	 * negated values, e.g. translate(10, 5) then translate(-10, -5).
	 */
	public void translate(int x, int y) {
        offsetX += x;
        offsetY += y;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public int getColor() {
        return graphics.getColor();
    }

    public void setColor(int color) {
        graphics.setColor(color);
	}

    public void setFont(UiFont f) {
        this.font = f;
    }

    void setFont(Font font){
        graphics.setFont(font);
    }

    /**
     * The clip position is reported in local coordinates by removing the offset; width and height
     * need no change.
     */
    public int getClipX(){
        return graphics.getClipX()-offsetX;
    }

    public int getClipY(){
        return graphics.getClipY()-offsetY;
    }

    public int getClipWidth(){
        return graphics.getClipWidth();
    }
    
    public int getClipHeight(){
        return graphics.getClipHeight();
    }

    public void clipRect(int x, int y, int width, int height){
        graphics.clipRect(offsetX+x, offsetY+y, width, height);
    }
  

    public void setClip(int x, int y, int width, int height) {
        graphics.setClip(offsetX + x, offsetY + y, width, height);
	}

    public void drawLine(int x1, int y1, int x2, int y2) {
        graphics.drawLine(offsetX + x1, offsetY + y1, offsetX + x2, offsetY
                + y2);
	}

	public void fillRect(int x, int y, int w, int h) {
		graphics.fillRect(offsetX + x, offsetY + y, w, h);
	}

	public void drawRect(int x, int y, int w, int h) {
		graphics.drawRect(offsetX + x, offsetY + y, w, h);
	}

	public void drawRoundRect(int x, int y, int w, int h, int arcWidth, int arcHeight) {
		graphics.drawRoundRect(offsetX + x, offsetY + y, w, h, arcWidth, arcHeight);
	}

    /**
     * Works per 8-bit channel with a ceiling of 255, so the color never wraps: 0xF01020 brightened
     * by 0x20 gives red 0x110 clamped to 0xFF, green 0x30 and blue 0x40, i.e. 0xFF3040.
     */
    public void brighten(int amount){
        int color=getColor();
        int r=(color>>16)&0xFF;
        int g=(color>>8)&0xFF;
        int b=(color)&0xFF;
        r=Math.min(255,r+amount);
        g=Math.min(255,g+amount);
        b=Math.min(255,b+amount);
        setColor(((r<<16)&0xFF0000)|((g<<8)&0xFF00)|(b&0xFF));
    }

    /**
     * Mirror of brighten with a floor of 0 per channel, so 0x103050 darkened by 0x20 gives
     * 0x001030.
     */
    public void darken(int amount){
        int color=getColor();
        int r=(color>>16)&0xFF;
        int g=(color>>8)&0xFF;
        int b=(color)&0xFF;
        r=Math.max(0,r-amount);
        g=Math.max(0,g-amount);
        b=Math.max(0,b-amount);
        setColor(((r<<16)&0xFF0000)|((g<<8)&0xFF00)|(b&0xFF));
    }

	public void fillRoundRect(int x, int y, int w, int h, int arcWidth, int arcHeight) {
		graphics.fillRoundRect(offsetX + x, offsetY + y, w, h, arcWidth, arcHeight);
	}

	public void fillArc(int x, int y, int w, int h, int startAngle, int arcAngle) {
		graphics.fillArc(offsetX + x, offsetY + y, w, h, startAngle, arcAngle);
	}

	public void drawArc(int x, int y, int w, int h, int startAngle, int arcAngle) {
		graphics.drawArc(offsetX + x, offsetY + y, w, h, startAngle, arcAngle);
	}

	/**
	 * Text goes through the UiFont set by setFont(UiFont). setFont(Font) only affects the underlying
	 * Graphics.
	 */
	public void drawString(String str, int x, int y) {
        this.drawChars(str.toCharArray(), 0, str.length(), x, y);
	}

	void drawChar(char chr, int x, int y)
	{
		graphics.drawChar(chr, offsetX + x, offsetY + y, Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * Leaves the given font set on the underlying Graphics after drawing.
	 */
	void drawCharsWithFont(Font font, char[] data, int offset, int length, int x, int y)
	{
        graphics.setFont(font);
        graphics.drawChars(data, offset, length, offsetX + x, offsetY + y, Graphics.TOP | Graphics.LEFT);
    }

    public void drawChars(char[] data, int offset, int length, int x, int y){
        this.font.drawText(this, data, offset, length, x, y);
    }

    public void drawImage(ImageBuffer image, int x, int y){
        image.draw(this, x, y);
    }

    void drawImage(Image img, int x, int y) {
        graphics.drawImage(img, offsetX + x, offsetY + y, Graphics.TOP | Graphics.LEFT);
	}

    /**
     * A transform of 0 takes the plain drawImage path; any other value draws the whole image
     * through drawRegion with that transform.
     */
    void drawImage(Image img, int x, int y, int transform) {
        if (transform != 0) {
            graphics.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(),
                    transform, offsetX + x, offsetY + y, Graphics.TOP | Graphics.LEFT);
        } else {
            this.drawImage(img, x, y);
        }
	}

	public void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3) {
		graphics.fillTriangle(offsetX + x1, offsetY + y1, offsetX + x2, offsetY + y2, offsetX + x3, offsetY + y3);
	}

	/**
	 * A non-negative device position goes straight to drawRGB. Otherwise drawRGB is tried while
	 * drawRgbEnabled holds, and a RuntimeException turns it off for every later call.
	 */
	void drawPixelsClipped(int[] rgbData, int offset, int scanlength, int x, int y, int width,
			int height, boolean processAlpha)
	{
		int xOff = offsetX + x;
		int yOff = offsetY + y;
		if (xOff >= 0 && yOff >= 0)
		{
			graphics.drawRGB(rgbData, offset, scanlength, xOff, yOff, width, height, processAlpha);
			return;
		}
		if (drawRgbEnabled)
		{
			try
			{
				graphics.drawRGB(rgbData, offset, scanlength, xOff, yOff, width, height,
						processAlpha);
				return;
			}
			catch (RuntimeException runtimeexception)
			{
				drawRgbEnabled = false;
			}
		}
		// drawRGB rejected the negative position: draw the visible part row by row
		if (xOff < 0 && xOff + width > 0 && scanlength < rgbData.length)
		{
			for (int j = 0; j < height; j++, yOff++)
			{
				// The start index skips the hidden columns of row j: with offset 0, scanlength 10
				// and xOff -3, row 2 starts at 3 + 20 = 23 and 7 pixels are drawn at x 0.
				int k = offset - xOff + scanlength * j;
				if (yOff < 0)
					continue;
				graphics.drawRGB(rgbData, k, scanlength + xOff, 0, yOff, scanlength + xOff, 1, processAlpha);
			}
		}
	}

    /**
     * Fills concentric ellipses, each 1 pixel further in on every side, until width or height runs
     * out, so a 10x6 oval is filled as 10x6, 8x4 and 6x2. Each ring's color comes from its current
     * height taken as a fraction of the original height.
     */
    public void fillGradientOval(int topColor, int bottomColor, int x, int y, int width, int height) {
        int oldColor = getColor();
        int r1 = (topColor >> 16) & 0xFF;
        int g1 = (topColor >> 8) & 0xFF;
        int b1 = (topColor) & 0xFF;
        int r2 = (bottomColor >> 16) & 0xFF;
        int g2 = (bottomColor >> 8) & 0xFF;
        int b2 = (bottomColor) & 0xFF;
        int oldHeight = height;
        while (width > 0 && height > 0) {
            setGradientColor(r1, g1, b1, r2, g2, b2, oldHeight, height);
            fillArc(x, y, width, height, 0, 360);
            x += 1;
            y += 1;
            width -= 2;
            height -= 2;
        }
        setColor(oldColor);
    }

    /**
     * With vertical true it draws one vertical line per column across width, otherwise one
     * horizontal line per row across height; line i gets a color i of count steps from fromColor
     * toward toColor.
     */
    public void drawGradientLines(int fromColor, int toColor, int x, int y, int width,
            int height, boolean vertical) {
        int oldColor = getColor();
        int r1 = (fromColor >> 16) & 0xFF;
        int g1 = (fromColor >> 8) & 0xFF;
        int b1 = (fromColor) & 0xFF;
        int r2 = (toColor >> 16) & 0xFF;
        int g2 = (toColor >> 8) & 0xFF;
        int b2 = (toColor) & 0xFF;
        if (vertical) {
            for (int i = 0; i < width; i++) {
                setGradientColor(r1, g1, b1, r2, g2, b2, width, i);
                drawLine(x + i, y, x + i, y + height);
            }
        } else {
            for (int i = 0; i < height; i++) {
                setGradientColor(r1, g1, b1, r2, g2, b2, height, i);
                drawLine(x, y + i, x + width, y + i);
            }
        }
        setColor(oldColor);
    }

    /**
     * The last two values are the fraction's denominator and numerator, whatever their parameter
     * names say.
     */
    private void setGradientColor(int r1, int g1, int b1, int r2, int g2,
            int b2, int oldHeight, int i) {
        setColor(((interpolate(r1, r2, oldHeight, i) << 16) & 0xFF0000)
                | ((interpolate(g1, g2, oldHeight, i) << 8) & 0xFF00)
                | (interpolate(b1, b2, oldHeight, i) & 0xFF));
    }

    /**
     * Moves from c1 toward c2 by i/count of their distance, computed through Length, so it works
     * whether c2 lies above or below c1; equal channels return at once.
     */
    private int interpolate(int c1, int c2, int count, int i) {
        if (c1 == c2) {
            return c1;
        }
        int v=new Length(i).divide(new Length(count)).multiply(Math.abs(c1-c2)).toInt();
        return c1 > c2 ? (c1 - v) : (c1 + v);
    }

    /**
     * An alpha of -1 (0xFF) uses a plain opaque fillRect, and 0 draws nothing. At level 2 or
     * below, any nonzero alpha is forced to 0xFF but still goes through the row image.
     */
    public void fillRect(int x,int y,int width,int height,byte alpha){
        int c=getColor();
        int level=Toolkit.getInstance().getLevel();
        // ta is the alpha that is actually drawn, while the raw alpha still chooses the opaque
        // branch below.
        int ta=alpha;
        if(level<=2 && ta!=0){
            ta=0xFF;
        }
        if(alpha==-1){
            graphics.setColor(c);
            graphics.fillRect(offsetX+x, offsetY+y, width, height);
        }else if(ta==0){
        }else{
            // Sign extension does no harm here: alpha 0x80 becomes -128, and -128 << 24 still
            // gives 0x80000000 as the alpha byte.
            int k=(c&0xFFFFFF)|(ta<<24);
            // The buffer is reused across calls, so a narrower fill uses only its first width
            // entries.
            if(lineBuffer==null || lineBuffer.length<width){
                lineBuffer=new int[width];
            }
            for(int i=0;i<width;i++){
                lineBuffer[i]=k;
            }
            int xOffset=offsetX+x;
            int yOffset=offsetY+y;
            // A fill that starts left of the edge is trimmed to its visible part and moved to x 0.
            // One lying wholly to the left keeps its width but fails the xOffset check below, so
            // no rows are drawn.
            if(xOffset<0 && xOffset+width>0){
                width+=xOffset;
                xOffset=0;
            }
            if(width<=0){
                return;
            }
            // Drawn as an image: MicroEmulator's drawRGB replaces the pixels instead of blending.
            Image row=Image.createRGBImage(lineBuffer,width,1,true);
            for(int yi=0;yi<height;yi++){
                // Rows above the top edge are skipped one at a time.
                if(xOffset>=0 && (yOffset+yi)>=0){
                    graphics.drawImage(row,xOffset,yOffset+yi,Graphics.TOP | Graphics.LEFT);
                }
            }
        }
    }
}
