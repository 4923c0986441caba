/*
 * Draws text from a single bitmap strip of glyphs. The constructor turns each source pixel's red
 * channel into alpha, leaving an RGB of zero. applyColor then recolours every pixel to the
 * graphics colour, keeping the alpha, and builds the image that is drawn. A two-slot cache of
 * colour and image pairs avoids rebuilding for colours used recently. Drawing clips to one glyph's
 * advance and draws the whole strip, shifted left by that glyph's bearing.
 */
package unnamed;

class BitmapFont extends UiFont {
  int[] advances;
  int[] leftBearings;
  private int glyphWidth;
  private int glyphHeight;
  ImageBuffer currentImage;
  private String charset;
  private int currentColor;
  private int[] pixels;
  private int[] cachedColors;
  private ImageBuffer[] cachedImages;

  public BitmapFont(ImageBuffer bitmapImage, int[] leftBearings, int[] advances, String charset) {
    this.leftBearings = leftBearings;
    this.advances = advances;
    this.charset = charset;
    glyphWidth = bitmapImage.getWidth();
    glyphHeight = bitmapImage.getHeight();
    pixels = new int[glyphWidth * glyphHeight];
    bitmapImage.copyPixels(pixels, 0, glyphWidth, 0, 0, glyphWidth, glyphHeight);

    for (int i = 0; i < pixels.length; i++) {
      int srcPixel = pixels[i];
      // For 0xFFC08040 the red byte 0xC0 becomes alpha, giving 0xC0000000.
      pixels[i] = (srcPixel & 0xFF0000) << 8;
    }
    currentImage = ImageBuffer.fromPixels(pixels, glyphWidth, glyphHeight);
    // With the cache off, pixels is dropped; applyColor and adjustAlpha read it back from
    // currentImage when needed.
    if (!Toolkit.getInstance().isCacheDisabled()) {
      cachedColors = new int[2];
      cachedImages = new ImageBuffer[2];
      // Both slots start with the initial colour (0) and the uncoloured image.
      for (int i = 0; i < cachedColors.length; i++) {
        cachedColors[i] = currentColor;
        cachedImages[i] = currentImage;
      }
    } else {
      pixels = null;
      return;
    }
  }

  public int charWidth(char ch) {
    int symbolIndex = charset.indexOf(ch);
    if (symbolIndex < 0) {
      return 0;
    }
    return advances[symbolIndex];
  }

  public int getHeight() {
    return this.glyphHeight;
  }

  /**
   * On a hit, the slot and the current pair swap, so the old colour stays cached. On a miss, the
   * entries shift down one, the last is dropped, the current pair goes into slot 0, and false
   * tells the caller to build a new image.
   */
  private boolean selectCachedImage(int targetColor) {
    if (Toolkit.getInstance().isCacheDisabled()) {
      return false;
    }
    for (int i = 0; i < cachedColors.length; i++) {
      if (cachedColors[i] == targetColor) {
        cachedColors[i] = currentColor;
        ImageBuffer tempImage = cachedImages[i];
        currentColor = targetColor;
        cachedImages[i] = currentImage;
        currentImage = tempImage;
        return true;
      }
    }
    for (int i = cachedColors.length - 1; i > 0; i--) {
      cachedColors[i] = cachedColors[i - 1];
      cachedImages[i] = cachedImages[i - 1];
    }
    cachedColors[0] = currentColor;
    cachedImages[0] = currentImage;
    return false;
  }

  private void applyColor(OffsetGraphics graphics) {
    int newColor = graphics.getColor();
    if (newColor != currentColor && !selectCachedImage(newColor)) {
      // The alpha byte is masked off the colour, and each pixel keeps its own alpha from the
      // array.
      currentColor = newColor &= 0xFFFFFF;
      if (pixels == null) {
        pixels = currentImage.getAllPixels();
      }
      for (int i = 0; i < pixels.length; i++) {
        pixels[i] = newColor | pixels[i] & 0xFF000000;
      }
      currentImage = ImageBuffer.fromPixels(pixels, glyphWidth, glyphHeight);
      if (Toolkit.getInstance().isCacheDisabled()) {
        pixels = null;
        return;
      }
    }
  }

  void drawChar(OffsetGraphics graphics, char ch, int x, int y) {
    int savedClipX = graphics.getClipX();
    int savedClipY = graphics.getClipY();
    int savedClipWidth = graphics.getClipWidth();
    int savedClipHeight = graphics.getClipHeight();
    int symbolIndex = charset.indexOf(ch);
    if (symbolIndex > -1) {
      applyColor(graphics);
      // The clip is the glyph's advance width, which hides neighbouring glyphs in the strip.
      graphics.setClip(x, y, advances[symbolIndex], glyphHeight);
      graphics.drawImage(currentImage, x - leftBearings[symbolIndex], y);
    }
    // The clip is restored even when the character is not in charset.
    graphics.setClip(savedClipX, savedClipY, savedClipWidth, savedClipHeight);
  }

  /**
   * Only pixels with nonzero alpha change, kept within 0 and 255. Only the array changes;
   * currentImage is not rebuilt here.
   */
  public void adjustAlpha(byte delta) {
    if (pixels == null) {
      pixels = currentImage.getAllPixels();
    }
    for (int i = 0; i < pixels.length; i++) {
      int origAlpha = pixels[i] >> 24 & 0xFF;
      if (origAlpha == 0)
        continue;
      // A signed byte delta is clamped, for example alpha 250 plus 10 gives 255.
      int newAlpha = Math.max(0, Math.min(origAlpha + delta, 255));
      pixels[i] = newAlpha << 24 & 0xFF000000 | currentColor;
    }
  }

  void drawText(OffsetGraphics graphics, char[] chars, int start, int end, int x, int y) {
    applyColor(graphics);
    int savedClipX = graphics.getClipX();
    int savedClipY = graphics.getClipY();
    int savedClipWidth = graphics.getClipWidth();
    int savedClipHeight = graphics.getClipHeight();
    // The whole run is skipped when the text row lies fully above or below the clip.
    if (savedClipY > y + getHeight() || savedClipY + savedClipHeight < y) {
      return;
    }
    // This reads chars[start] through chars[start + end - 1].
    for (int i = 0; i < end; i++) {
      char ch = chars[start + i];
      int symbolIndex = charset.indexOf(ch);
      if (symbolIndex >= 0) {
        graphics.setClip(x, y, advances[symbolIndex], glyphHeight);
        if (graphics.getClipWidth() > 0 && graphics.getClipHeight() > 0) {
          graphics.drawImage(currentImage, x - leftBearings[symbolIndex], y);
        }
        // Only characters found in charset move the pen, as charWidth gives 0 for the rest.
        x += advances[symbolIndex];
        graphics.setClip(savedClipX, savedClipY, savedClipWidth, savedClipHeight);
      }
    }
  }
}
