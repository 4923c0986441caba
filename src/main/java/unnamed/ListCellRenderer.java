package unnamed;

public class ListCellRenderer extends Label implements CellRenderer {
  private boolean numbered;

  private int selectedTransparency = 100;

  public ListCellRenderer() {
    super("");
    setSkipPaint(true);

    numbered = true;
  }

  public Widget createWidget(ListView list, Object item, int index, boolean selected) {
    // Prefix the item with its 1-based position when enabled.
    if (numbered) {
      setText((index + 1) + ". " + item);
    } else {
      if (item != null) {
        setText(item.toString());
      } else {
        setText("null");
      }
    }

    if (selected) {
      setFocus(true);
      getSkin().setTransparency(selectedTransparency);
    } else {
      setFocus(false);
      getSkin().setTransparency(0);
    }

    if (item instanceof MenuItem) {
      setImage(((MenuItem)item).getIcon());
    }

    return this;
  }

  public Widget createWidget(ListView list) {
    setText("");
    setImage(null);
    setFocus(true);
    getSkin().setTransparency(selectedTransparency);
    return this;
  }

  public void reset() {
  }

  public void setNumbered(boolean numbered) {
    this.numbered = numbered;
  }
}
