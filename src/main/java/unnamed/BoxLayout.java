/*
 * Lays children out either as left-to-right rows that wrap at the right edge or, with axis 2, as a
 * vertical stack. In flow mode each child is placed in turn, and when a row closes, alignRow
 * shifts that row by the alignment and centers its children vertically. The row's end x and height
 * must therefore be final before that call. preferredSize measures the same two modes, treating
 * the flow as one unwrapped row.
 */
package unnamed;

public class BoxLayout extends Layout {

	/**
	 * Only 3 (right) and 4 (center) shift rows in alignRow; 1 and any other value keep rows at the
	 * left.
	 */
	private int alignment = 1;

	/**
	 * Axis 2 stacks the children, each on its own full-width row, instead of flowing them.
	 */
	private boolean vertical;

	public BoxLayout() {
	}

	public BoxLayout(int axis) {
		vertical = axis == 2;
	}

	@Override
	public void layoutChildren(Container target) {
		if (vertical) {
			stackChildren(target);
			return;
		}

		Widget child;
		int x;
		int y;
		int maxRight;
		int availableWidth;
		int rowHeight;
		int rowStart;
		int availableHeight;
		int childCount;
		int vInsets;
		int hInsets;

		rowHeight = 0;
		rowStart = 0;
		// maxRight is the inner right edge, and availableWidth is the inner width used to cap each
		// child.
		maxRight = target.getBoundsWidth() - target.getDragRangeY() - target.getInsets().getMargin(3);
		x = target.getInsets().getMargin(1);
		y = target.getInsets().getMargin(0);
		availableWidth = maxRight - target.getInsets().getMargin(1);
		availableHeight = target.getBoundsHeight() - y - target.getInsets().getMargin(2);
		childCount = target.getChildCount();

		for (int i = 0; i < childCount; i++) {

			child = target.getChild(i);
			vInsets = child.getSkin().getMargin(0) + child.getSkin().getMargin(2);
			hInsets = child.getSkin().getMargin(1) + child.getSkin().getMargin(3);

			// Child bounds are capped by the inner size less the child's own margins.
			child.setBoundsWidth(Math.min(availableWidth - hInsets, child.getContentWidth()));
			child.setBoundsHeight(Math.min(child.getContentHeight(), availableHeight - vInsets));

			// a child that no longer fits closes the current row and starts the next one
			if (x != target.getInsets().getMargin(1) && x + child.getContentWidth() >= maxRight) {
				// The spare width maxRight - x goes to alignRow before x is reset, because the
				// reset would lose it.
				alignRow(target, target.getInsets().getMargin(1), y, maxRight - x, rowHeight, rowStart, i);
				x = target.getInsets().getMargin(1);
				y += rowHeight;

				child.setBoundsX(x + child.getSkin().getMargin(1));
				child.setBoundsY(y + child.getSkin().getMargin(0));
				rowHeight = child.getContentHeight() + child.getSkin().getMargin(0) + child.getSkin().getMargin(2);

				x += (child.getContentWidth() + child.getSkin().getMargin(3));
				// The row being started begins at this child, so the next alignRow call covers it.
				rowStart = i;

			} else {
				child.setBoundsX(x + child.getSkin().getMargin(1));
				child.setBoundsY(y + child.getSkin().getMargin(0));
				x += child.getContentWidth() + child.getSkin().getMargin(3);
				rowHeight = Math.max(rowHeight, child.getContentHeight() + child.getSkin().getMargin(0)
						+ child.getSkin().getMargin(2));
			}

		}

		// The last row is aligned after the loop; with no children the range is empty and nothing
		// moves.
		alignRow(target, target.getInsets().getMargin(1), y, maxRight - x, rowHeight, rowStart, childCount);

	}

	// shifts the children of one row by the alignment and centers them vertically in the row
	private void alignRow(Container target, int x, int y, int totalWidth, int rowHeight, int rowStart, int rowEnd) {

		switch (alignment) {
		case 3:
			// Example: a spare width of 60 moves the row by 60 for alignment 3, or by 30 for
			// alignment 4.
			x += totalWidth;
			break;
		case 4:
			x += totalWidth / 2;
			break;
		default:
			// do nothing
			break;
		}

		Widget child;

		for (int i = rowStart; i < rowEnd; i++) {

			child = target.getChild(i);
			// Bounds x already includes the left inset, so subtracting it leaves only the
			// alignment shift, which is zero by default.
			child.setBoundsX(child.getBoundsX() + x - target.getInsets().getMargin(1));
			// Example: y 10, top margin 2, row height 30 and content height 20 give 10 + 2 + 5 =
			// 17.
			child.setBoundsY(y + child.getSkin().getMargin(0) + (rowHeight - child.getContentHeight()) / 2);

		}
	}
	
	/**
	 * Each child gets the full inner width less its margins, and its content height; y moves down
	 * by that height plus both vertical margins.
	 */
	private void stackChildren(Container target) {
		int left = target.getInsets().getMargin(1);
		int y = target.getInsets().getMargin(0);
		int width = target.getBoundsWidth() - target.getDragRangeY() - target.getInsets().getMargin(3) - left;
		for (int i = 0; i < target.getChildCount(); i++) {
			Widget child = target.getChild(i);
			Style style = child.getSkin();
			child.setBoundsX(left + style.getMargin(1));
			child.setBoundsY(y + style.getMargin(0));
			child.setBoundsWidth(width - style.getMargin(1) - style.getMargin(3));
			child.setBoundsHeight(child.getContentHeight());
			y += child.getContentHeight() + style.getMargin(0) + style.getMargin(2);
		}
	}

	/**
	 * Width is the widest child plus its margins, and height is the sum of all child heights with
	 * margins; the insets are added to both.
	 */
	private Dimension stackSize(Container target) {
		int w = 0;
		int h = 0;
		for (int i = 0; i < target.getChildCount(); i++) {
			Widget child = target.getChild(i);
			Style style = child.getSkin();
			w = Math.max(w, child.getContentWidth() + style.getMargin(1) + style.getMargin(3));
			h += child.getContentHeight() + style.getMargin(0) + style.getMargin(2);
		}
		return new Dimension(w + target.getInsets().getMargin(1) + target.getInsets().getMargin(3),
				h + target.getInsets().getMargin(0) + target.getInsets().getMargin(2));
	}

	/**
	 * The horizontal preference lays every child in one row, so widths add and the tallest child
	 * sets the height.
	 */
	@Override
	public Dimension preferredSize(Container target) {
		if (vertical) {
			return stackSize(target);
		}

		Widget child;
		int h, w, tempH;
		h = 0;
		w = 0;

		for (int i = 0, l = target.getChildCount(); i < l; i++) {
			child = target.getChild(i);

			tempH = child.getContentHeight() + child.getSkin().getMargin(0) + child.getSkin().getMargin(2);

			h = Math.max(h, tempH);
			w += (child.getContentWidth() + child.getSkin().getMargin(3) + child.getSkin().getMargin(1));
		}

		w += target.getInsets().getMargin(1) + target.getInsets().getMargin(3);
		h += target.getInsets().getMargin(0) + target.getInsets().getMargin(2);
		return new Dimension(w, h);

	}

}
