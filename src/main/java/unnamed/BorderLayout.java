/*
 * Places up to five child widgets by the constraints North, South, East, West and Center, one
 * widget per slot. addWithArguments fills a slot and takes the previous occupant of that slot out
 * of the owner. onRemove clears whichever slot a removed child held, and layoutChildren and
 * preferredSize read the five slots. Margins are indexed 0 top, 1 left, 2 bottom and 3 right, both
 * for the container insets and for each child's skin.
 */
package unnamed;

public class BorderLayout extends Layout {

	private Widget north, south, center, west, east;

	public BorderLayout() {

	}

	/**
	 * An unknown or null constraint throws, and re-adding the same widget to its own slot leaves
	 * it in the owner.
	 */
	@Override
	public void addWithArguments(Object arg, Widget child, Container owner) {

		Widget w = null;

		if ("Center".equals(arg)) {
			w = center;
			center = child;
		} else if ("North".equals(arg)) {
			w = north;
			north = child;
		} else if ("South".equals(arg)) {
			w = south;
			south = child;
		} else if ("East".equals(arg)) {
			w = east;
			east = child;
		} else if ("West".equals(arg)) {
			w = west;
			west = child;
		} else {
			throw new IllegalArgumentException("cannot add to layout: unknown constraint: " + arg);
		}

		// the widget that held this constraint before is taken out of the owner
		if (w != null && w != child) {
			owner.removeChild(w);
		}

	}

	/**
	 * Clears only the first slot that holds the child, checked from center outward; a child in no
	 * slot changes nothing.
	 */
	@Override
	public void onRemove(Widget child) {
		if (child == center) {
			center = null;
		} else if (child == north) {
			north = null;
		} else if (child == south) {
			south = null;
		} else if (child == east) {
			east = null;
		} else if (child == west) {
			west = null;
		}
	}

	@Override
	public void layoutChildren(Container target) {
		// The band starts as the bounds inside the insets, with the drag ranges taken off the
		// height and the width; each edge widget then narrows it.
		int top = target.getInsets().getMargin(0);
		int bottom = target.getBoundsHeight() - target.getDragRangeX() - target.getInsets().getMargin(2);
		int left = target.getInsets().getMargin(1);
		int right = target.getBoundsWidth() - target.getDragRangeY() - target.getInsets().getMargin(3);
		int bWidth = target.getAvailableWidth();
		int bHeight = target.getAvailableHeight();
		Widget w = null;

		if (null != (w = north)) {
			w.setBoundsWidth((right - left) - w.getSkin().getMargin(1) - w.getSkin().getMargin(3));
			// North and south heights are capped by the container's available height.
			w.setBoundsHeight(Math.min(bHeight, w.getContentHeight()));
			w.setBoundsX(left + w.getSkin().getMargin(1));
			w.setBoundsY(top + w.getSkin().getMargin(0));
			// Example: top inset 4, north height 40 and vertical margins 2 and 3 move top to 49
			// for the widgets placed below.
			top += w.getBoundsHeight() + w.getSkin().getMargin(0) + w.getSkin().getMargin(2);
		}

		if (null != (w = south)) {
			w.setBoundsWidth((right - left) - w.getSkin().getMargin(1) - w.getSkin().getMargin(3));
			w.setBoundsHeight(Math.min(bHeight, w.getContentHeight()));
			w.setBoundsX(left + w.getSkin().getMargin(1));
			// With bottom 200, height 30 and bottom margin 2, the widget is placed at y 168.
			w.setBoundsY((bottom - w.getBoundsHeight()) - w.getSkin().getMargin(2));
			bottom -= (w.getBoundsHeight() + w.getSkin().getMargin(0) + w.getSkin().getMargin(2));
		}

		// East and west come after north and south, so they span only the height left between
		// those two.
		if (null != (w = east)) {
			w.setBoundsWidth(Math.min(bWidth, w.getContentWidth()));
			w.setBoundsHeight((bottom - top) - w.getSkin().getMargin(0) - w.getSkin().getMargin(2));
			// The widget is right-aligned: with right 300, width 50 and right margin 5, x is 245.
			w.setBoundsX((right - w.getBoundsWidth()) - w.getSkin().getMargin(3));
			w.setBoundsY(top + w.getSkin().getMargin(0));
			right -= (w.getBoundsWidth() + w.getSkin().getMargin(1) + w.getSkin().getMargin(3));
		}

		if (null != (w = west)) {
			w.setBoundsWidth(Math.min(bWidth, w.getContentWidth()));
			w.setBoundsHeight((bottom - top) - w.getSkin().getMargin(0) - w.getSkin().getMargin(2));
			w.setBoundsX(left + w.getSkin().getMargin(1));
			w.setBoundsY(top + w.getSkin().getMargin(0));
			left += (w.getBoundsWidth() + w.getSkin().getMargin(1) + w.getSkin().getMargin(3));
		}

		// Center fills whatever band the edge widgets left, minus its own margins.
		if (null != (w = center)) {
			w.setBoundsWidth((right - left) - w.getSkin().getMargin(1) - w.getSkin().getMargin(3));
			w.setBoundsHeight((bottom - top) - w.getSkin().getMargin(0) - w.getSkin().getMargin(2));
			w.setBoundsX(left + w.getSkin().getMargin(1));
			w.setBoundsY(top + w.getSkin().getMargin(0));
		}
	}

	/**
	 * East, west and center sit side by side, so their widths add and the tallest sets the height;
	 * north and south stack above and below, adding their heights and widening the result to the
	 * widest.
	 */
	@Override
	public Dimension preferredSize(Container target) {
		Widget w = null;
		Dimension size = new Dimension(0, 0);

		if (null != (w = east)) {
			size.setWidth(w.getContentWidth() + w.getSkin().getMargin(1) + w.getSkin().getMargin(3));
			size.setHeight(Math.max(w.getContentHeight() + w.getSkin().getMargin(0) + w.getSkin().getMargin(2),
					size.getHeight()));
		}

		if (null != (w = west)) {
			size.setWidth(size.getWidth() + w.getContentWidth() + w.getSkin().getMargin(1) + w.getSkin().getMargin(3));
			size.setHeight(Math.max(w.getContentHeight() + w.getSkin().getMargin(0) + w.getSkin().getMargin(2),
					size.getHeight()));
		}

		if (null != (w = center)) {
			size.setWidth(
					size.getWidth() + w.getContentWidth() + w.getSkin().getMargin(1) + w.getSkin().getMargin(3));
			size.setHeight(Math.max(w.getContentHeight() + w.getSkin().getMargin(0) + w.getSkin().getMargin(2),
					size.getHeight()));
		}

		if (null != (w = north)) {
			size.setWidth(Math.max(
					w.getContentWidth() + w.getSkin().getMargin(1) + w.getSkin().getMargin(3), size.getWidth()));
			size.setHeight(size.getHeight() + w.getContentHeight() + w.getSkin().getMargin(0)
					+ w.getSkin().getMargin(2));
		}

		if (null != (w = south)) {
			size.setWidth(Math.max(
					w.getContentWidth() + w.getSkin().getMargin(1) + w.getSkin().getMargin(3), size.getWidth()));
			size.setHeight(size.getHeight() + w.getContentHeight() + w.getSkin().getMargin(0)
					+ w.getSkin().getMargin(2));
		}

		// Container insets are added once, after all children are counted.
		size.setWidth(size.getWidth() + target.getInsets().getMargin(1) + target.getInsets().getMargin(3));
		size.setHeight(size.getHeight() + target.getInsets().getMargin(0) + target.getInsets().getMargin(2));
		return size;
	}

}
