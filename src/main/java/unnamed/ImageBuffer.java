/*
 * Wraps an LCDUI Image together with a Sprite transform code that draw passes to drawImage, a
 * lazily created OffsetGraphics, a per-size cache of scaled copies and a lazily computed opaque
 * flag. The static factories create the image, and on OutOfMemoryError they run the garbage
 * collector twice and retry once; a second failure propagates. Scaling uses nearest-neighbour
 * sampling in 16.16 fixed point. Rotating by a multiple of 90 only changes the transform code,
 * while other angles resample the pixels.
 */
package unnamed;

import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class ImageBuffer {
	private Image image;
	private int rotation;
	private boolean cacheComputed = false;
	private boolean opaque;
	private OffsetGraphics graphics;
	private Hashtable scaledCache;

	ImageBuffer(Image image) {
		super();
		this.image = image;
	}

	/**
	 * Returns null when nothing has been cached yet or when no entry exists for this size.
	 */
	ImageBuffer findCached(Dimension size) {
		if (scaledCache != null) {
			Object scaled = scaledCache.get(size);
			if (scaled != null) {
				return (ImageBuffer) scaled;
			}
		}
		return null;
	}

	void cacheScaled(Dimension size, ImageBuffer scaled) {
		if (scaledCache == null) {
			scaledCache = new Hashtable();
		}
		scaledCache.put(size, scaled);
	}

	/**
	 * Multiples of 90 share the same Image and only set a transform code. For angles above 90, the
	 * multiple of 90 below the angle becomes the code and the rest is resampled. Example: 135
	 * gives the 90 code and resamples 45. Angles below 90 keep code 0.
	 */
	public ImageBuffer rotate(int angle) {
		ImageBuffer result;
		int rotation = 0;
		if (angle % 90 == 0) {
			rotation = toRotationCode(angle);
			result = new ImageBuffer(image);
		} else {
			if (angle > 90) {
				int c90 = angle - (angle % 90);
				rotation = toRotationCode(c90);
				angle -= c90;
			}

			int w = image.getWidth();
			int h = image.getHeight();
			int[] pxs = new int[w * h];
			int[] nPxs = new int[pxs.length];
			image.getRGB(pxs, 0, w, 0, 0, w, h);
			int hCt = w / 2;
			int vCt = h / 2;

			// Each destination pixel is mapped back to a source pixel by rotating its offset from
			// the centre by -angle and rounding. Pixels that land outside the image stay 0, which
			// is fully transparent in the ARGB result.
			Length rot = Length.radians(new Length(-angle));
			Length fX = Length.cos(rot);
			Length fY = Length.sin(rot);

			Length l1;
			Length l2;
			int x;
			for (x = 0;; x++) {
				if (x >= w) {
					break;
				}

				for (int y = 0;; y++) {
					if (y >= h) {
						break;
					}

					l1 = fX.multiply(new Length(x - hCt));
					l2 = fY.multiply(new Length(y - vCt));
					int xx = mapIndex(l1.subtract(l2).add(new Length(hCt)));
					l1 = fY.multiply(new Length(x - hCt));
					l2 = fX.multiply(new Length(y - vCt));
					int yy = mapIndex(l1.add(l2).add(new Length(vCt)));

					if (!(xx < 0 || yy < 0 || xx >= w || yy >= h)) {

						int off = xx + yy * w;
						if (off >= 0) {
							if (off < nPxs.length) {
								nPxs[x + y * w] = pxs[off];
							}
						}
					}
				}
			}

			result = new ImageBuffer(Image.createRGBImage(nPxs, w, h, true));
		}
		result.rotation = rotation;
		return result;
	}

	// Rounds to the nearest whole value
	private int mapIndex(Length s) {
		Length lower = Length.floor(s);
		Length upper = Length.ceil(s);

		Length d1 = upper.subtract(s);
		Length d2 = s.subtract(lower);

		// Ties go to the lower value. Example: 2.5 gives d1 = d2 = 0.5 and returns 2, while 2.7
		// returns 3.
		if (d1.isLessThan(d2)) {
			return (int) upper.toLong();
		} else {
			return (int) lower.toLong();
		}
	}

	/**
	 * Adds the angle of this buffer's current transform (the field, not rotate's local) so
	 * rotations compose, then reduces the sum to one of four quarter-turn codes. Example:
	 * TRANS_ROT90 plus 180 gives 270, so the result is TRANS_ROT270. A negative sum gives a
	 * negative quotient and throws.
	 */
	private int toRotationCode(int angle) {
		if (rotation == Sprite.TRANS_ROT180) {
			angle += 180;
		} else if (rotation == Sprite.TRANS_ROT90) {
			angle += 90;
		} else if (rotation == Sprite.TRANS_ROT270) {
			angle += 270;
		}

		switch ((angle % 360) / 90) {
		case 0:
			return Sprite.TRANS_NONE;
		case 1:
			return Sprite.TRANS_ROT90;
		case 2:
			return Sprite.TRANS_ROT180;
		case 3:
			return Sprite.TRANS_ROT270;

		}
		throw new IllegalArgumentException(
				"Fast rotate can't handle degrees = " + angle);
	}

	// lcdui methods wrapped so we can capture any OutOfMemoryErrors
	// and clean up before retrying

	public static ImageBuffer loadImage(String filename) throws java.io.IOException {
		try {
			return new ImageBuffer(Image.createImage(filename));
		} catch (OutOfMemoryError e) {
			System.gc();
			System.gc();
			return new ImageBuffer(Image.createImage(filename));
		}
	}

	public static ImageBuffer loadImage(InputStream in) throws java.io.IOException {
		try {
			return new ImageBuffer(Image.createImage(in));
		} catch (OutOfMemoryError e) {
			System.gc();
			System.gc();
			return new ImageBuffer(Image.createImage(in));
		}
	}

	/**
	 * Only the first attempt records opacity from pxs. After a retry the flag is left for isOpaque
	 * to compute from the image.
	 */
	public static ImageBuffer fromPixels(int[] pxs, int width, int height) {
		try {
			ImageBuffer buff = new ImageBuffer(Image.createRGBImage(pxs, width,
					height, true));
			buff.computeOpaque(pxs);
			return buff;
		} catch (OutOfMemoryError e) {
			System.gc();
			System.gc();
			return new ImageBuffer(Image
					.createRGBImage(pxs, width, height, true));
		}
	}

	public static ImageBuffer createBlank(int width, int height) {
		try {
			return new ImageBuffer(Image.createImage(width, height));
		} catch (OutOfMemoryError e) {
			System.gc();
			System.gc();
			return new ImageBuffer(Image.createImage(width, height));
		}
	}

	public static ImageBuffer fromBytes(byte[] b, int from, int len) {
		try {
			return new ImageBuffer(Image.createImage(b, from, len));
		} catch (OutOfMemoryError e) {
			System.gc();
			System.gc();
			return new ImageBuffer(Image.createImage(b, from, len));
		}
	}

	/**
	 * Created on the first call and reused for every later call.
	 */
	public OffsetGraphics getGraphics() {
		if (graphics == null) {
			graphics = new OffsetGraphics();
			graphics.setGraphics(image.getGraphics());
		}
		return graphics;
	}

	public int getWidth() {
		return image.getWidth();
	}

	public int getHeight() {
		return image.getHeight();
	}

	void draw(OffsetGraphics g, int x, int y) {
		g.drawImage(image, x, y, rotation);
	}

	void copyPixels(int[] pxs, int to, int from, int x, int y, int w, int h) {
		image.getRGB(pxs, to, from, x, y, w, h);
	}

	public int[] getAllPixels() {
		int w = getWidth();
		int h = getHeight();
		int[] pxs = new int[w * h];
		copyPixels(pxs, 0, w, 0, 0, w, h);
		return pxs;
	}

	/**
	 * Returns this same buffer when the size matches. Otherwise the copy starts from the same
	 * Image, is resized in place, keeps this buffer's transform code and is cached under the size,
	 * so repeated requests return the same object.
	 */
	public ImageBuffer scaled(int width, int height) {
		if (width == image.getWidth() && height == image.getHeight()) {
			return this;
		}

		Dimension size = new Dimension(width, height);
		ImageBuffer cached = findCached(size);
		if (cached != null) {
			return cached;
		}

		ImageBuffer b = new ImageBuffer(image);
		b.resize(width, height);
		b.rotation = rotation;
		cacheScaled(size, b);
		return b;
	}

	/**
	 * Replaces the wrapped image. When scaleInto reports opaque, the pixels are drawn into a
	 * mutable image without alpha processing; otherwise an ARGB image is created from them.
	 */
	public void resize(int width, int height) {
		int w = image.getWidth();
		int h = image.getHeight();
		if (w == width && h == height) {
			return;
		}

		int[] row = new int[w];
		int[] scaled = new int[width * height];
		opaque = scaleInto(w, h, height, width, row, scaled);
		if (opaque) {
			image = Image.createImage(width, height);
			Graphics g = image.getGraphics();
			g.drawRGB(scaled, 0, width, 0, 0, width, height, false);
		} else {
			image = Image.createRGBImage(scaled, width, height, true);
		}
	}

	/**
	 * Scales the w×h image into th rows of tw pixels, reading one source row at a time into row;
	 * note that the target height comes before the target width. Example: w = 100 and tw = 50 give
	 * x = 0x20000, so target columns read source columns 1, 3 and 5. Returns true only if the
	 * colour depth is at most 65536 and every copied pixel has alpha 0xFF.
	 */
	boolean scaleInto(int w, int h, int th, int tw, int[] row, int[] scaled) {
		int y = (h << 16) / th;
		int x = (w << 16) / tw;

		int dx = x / 2;
		int dy = y / 2;
		boolean opaque = Toolkit.getInstance().getColorDepth() <= 65536;

		for (int vY = 0; vY < th; vY++) {
			copyPixels(row, 0, w, 0, dy >> 16, w, 1);
			for (int vX = 0; vX < tw; vX++) {
				int px = dx >> 16;
				int off = vX + vY * tw;

				if (!(off < 0 || off >= scaled.length)) {
					if (px < row.length) {
						scaled[off] = row[px];
						// Once a translucent pixel is seen, the flag stays false for the rest of
						// the scan.
						opaque = opaque
								&& (row[px] & 0xFF000000) == 0xFF000000;
					}
				}

				dx += x;
			}
			dy += y;
			dx = x / 2;
		}

		this.opaque = opaque;
		return opaque;
	}

	public boolean isCacheable() {
		return false;
	}

	/**
	 * Whether the image changes over time; AnimatedTexture's do.
	 */
	public boolean isAnimated() {
		return false;
	}

	/**
	 * Runs once per buffer and stops at the first pixel whose alpha byte is not 0xFF. An empty
	 * array leaves the image marked opaque.
	 */
	private void computeOpaque(int[] pixels) {
		if (!cacheComputed) {
			opaque = true;
			for (int i = 0; i < pixels.length; i++) {
				if ((pixels[i] & 0xFF000000) != 0xFF000000) {
					opaque = false;
					break;
				}
			}
			cacheComputed = true;
		}
	}

	/**
	 * The first call copies every pixel, allocating width × height ints.
	 */
	public boolean isOpaque() {
		if (!cacheComputed) {
			computeOpaque(getAllPixels());
		}
		return opaque;
	}
}
