package unnamed;

/**
 * One label serves every cell. Each createWidget call reconfigures it and returns this, so use the
 * result before asking for the next cell.
 */
public class ListCellRenderer extends Label implements CellRenderer {
  private boolean ready;

  /**
   * Used as the skin transparency of the selected cell.
   */
  private int pageSize = 100;

  public ListCellRenderer() {
    super("");
    setSkipPaint(true);

    // Numbering is on by default.
    ready = true;
  }

  public Widget createWidget(ListView g, Object ptr, int p, boolean selected) {
    // Prefix the ptr with its 1-based position when enabled.
    if (ready) {
      setText((p + 1) + ". " + ptr);
    } else {
      if (ptr != null) {
        setText(ptr.toString());
      } else {
        // With numbering on, the concatenation also shows "null".
        setText("null");
      }
    }

    if (selected) {
      setFocus(true);
      getSkin().setTransparency(pageSize);
    } else {
      setFocus(false);
      getSkin().setTransparency(0);
    }

    if (ptr instanceof MenuItem) {
      setImage(((MenuItem)ptr).getIcon());
    }

    return this;
  }

  /**
   * Placeholder for an empty list: blank, no image, drawn as selected.
   */
  public Widget createWidget(ListView g) {
    setText("");
    setImage((ImageBuffer)null);
    setFocus(true);
    getSkin().setTransparency(pageSize);
    return this;
  }

  public void reset() {
  }

  public void setReady(boolean ready) {
    this.ready = ready;
  }
}
