/*
 * Lays children out in equal cells, filling each line from left to right with `rows` cells before
 * moving down, and computes a preferred size from the largest child. The `rows` value sets how
 * many cells sit across a line and `columns` how many lines there are, except when the children
 * outnumber columns*rows, in which case the line count grows to fit them.
 */
package unnamed;

public class GridLayout extends Layout
{

    public GridLayout(int i, int j)
    {
        columns = i;
        rows = j;
    }

    public void layoutChildren(Container container)
    {
        // Inner width subtracts the drag range in Y and the padding at indexes 3 and 1; index 1
        // also serves as the left offset, and index 0 as the top offset.
        int width = container.getBoundsWidth() - container.getDragRangeY() - container.getSkin().getPadding(3) - container.getSkin().getPadding(1);
        int height = container.getBoundsHeight() - container.getDragRangeX() - container.getSkin().getPadding(2) - container.getSkin().getPadding(0);
        int left = container.getSkin().getPadding(1);
        int top = container.getSkin().getPadding(0);
        int count = container.getChildCount();
        // Integer division drops leftover pixels; with an inner width of 100 and rows 3, each cell
        // is 33 wide.
        int cellWidth = width / rows;
        int cellHeight;
        // With more children than columns*rows, the line count becomes count/rows rounded up; for
        // example, 7 children with rows 3 give 3 lines.
        if(count > columns * rows)
            cellHeight = height / ((count + rows - 1) / rows);
        else
            cellHeight = height / columns;
        int row = 0;
        for(int index = 0; index < count; index++)
        {
            Widget widget = container.getChild(index);
            widget.setBoundsWidth(cellWidth - widget.getSkin().getMargin(1) - widget.getSkin().getMargin(3));
            widget.setBoundsHeight(cellHeight - widget.getSkin().getMargin(0) - widget.getSkin().getMargin(2));
            widget.setBoundsX(left + index % rows * cellWidth + widget.getSkin().getMargin(1));
            widget.setBoundsY(top + row * cellHeight + widget.getSkin().getMargin(0));
            // Advances to the next line after every rows-th child.
            if((index + 1) % rows == 0)
                row++;
        }
    }

    public Dimension preferredSize(Container container)
    {
        int maxWidth = 0;
        int maxHeight = 0;
        int count = container.getChildCount();
        for(int index = 0; index < count; index++)
        {
            Widget widget = container.getChild(index);
            maxWidth = Math.max(maxWidth, widget.getContentWidth() + widget.getSkin().getMargin(1) + widget.getSkin().getMargin(3));
            maxHeight = Math.max(maxHeight, widget.getContentHeight() + widget.getSkin().getMargin(0) + widget.getSkin().getMargin(2));
        }

        // Scales the largest child by the cell counts so that every cell can hold it; a count of 1
        // leaves the size unchanged.
        if(rows > 1)
            maxWidth *= rows;
        // Uses the same overflow rule as layoutChildren to pick the line count.
        if(columns > 1)
            if(count > columns * rows)
                maxHeight *= (count + rows - 1) / rows;
            else
                maxHeight *= columns;
        return new Dimension(maxWidth + container.getSkin().getPadding(1) + container.getSkin().getPadding(3), maxHeight + container.getSkin().getPadding(0) + container.getSkin().getPadding(2));
    }

    private int columns;
    private int rows;
}
