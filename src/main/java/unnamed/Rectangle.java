/*
 * Axis-aligned rectangle stored as an origin plus a Dimension that is held as passed in.
 * Containment counts the right and bottom edges as inside, while intersection needs positive sizes
 * on both rectangles.
 */
package unnamed;

public class Rectangle {
	private int x;
	private int y;
	private Dimension size;

	public Rectangle() {
		this.size = new Dimension();
	}

	public Rectangle(int x, int y, Dimension size) {
		this.x = x;
		this.y = y;
		this.size = size;
	}

	public Rectangle(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.size = new Dimension(width, height);
	}

	public Dimension getSize() {
		return this.size;
	}

	public int getX() {
		return this.x;
	}

	public int getY() {
		return this.y;
	}

	public String toString() {
		return new StringBuffer().append("x = ").append(this.x)
				.append(" y = ").append(this.y).append(" size = ").append(
						this.size).toString();
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}

	public boolean contains(Rectangle rect) {
		return contains(rect.x, rect.y, rect.size.getWidth(), rect.size
				.getHeight());
	}

	/**
	 * Edges may coincide. A 10×10 rectangle at 0,0 contains itself and contains the 5×5 rectangle
	 * at 5,5.
	 */
	public boolean contains(int x, int y, int width, int height) {
		return ((this.x <= x) && (this.y <= y)
				&& ((this.x + this.size.getWidth()) >= (x + width)) && ((this.y + this.size
				.getHeight()) >= (y + height)));
	}

	/**
	 * Inclusive on every side, so a 10×10 rectangle at 0,0 contains the point 10,10.
	 */
	public boolean containsPoint(int x, int y) {
		return ((this.x <= x) && (this.y <= y)
				&& ((this.x + this.size.getWidth()) >= x) && ((this.y + this.size
				.getHeight()) >= y));
	}

	public boolean intersects(int x, int y, int width, int height) {
		int sizeW = this.size.getWidth();
		int sizeH = this.size.getHeight();
		return intersects(this.x, this.y, sizeW, sizeH, x, y, width,
				height);
	}

	// The comparisons also cover sums that overflowed
	public static boolean intersects(int x1, int y1, int w1, int h1, int x2,
			int y2, int w2, int h2) {
		// A zero or negative width or height never intersects. Touching edges do not count:
		// 0,0,10,10 against 10,0,5,5 gives w1 = 10, which is not greater than x2 = 10, so the
		// result is false.
		if (w2 > 0 && h2 > 0 && w1 > 0 && h1 > 0) {
			w2 += x2;
			h2 += y2;
			w1 += x1;
			h1 += y1;
			return ((w2 < x2) || (w2 > x1)) && ((h2 < y2) || (h2 > y1))
					&& ((w1 < x1) || (w1 > x2)) && ((h1 < y1) || (h1 > y2));
		}
		return false;
	}
}
