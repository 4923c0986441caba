/*
 * Label that paints one tab of a TabbedPane. After the label paints itself, it shades tabs that
 * are not highlighted, then draws a band and edges that depend on the pane type. Edge thickness is
 * the pane's cell size; the highlight band is twice that, or three times for a tab that is both
 * highlighted and active. Closing edges are drawn only when the tab ends at the max bounds, or at
 * the min bounds when those are smaller.
 */
package unnamed;

class TabCell extends Label {
   private final TabbedPane pane;
   private final boolean highlighted;
   /**
    * Matters only together with highlighted: it widens the band and switches the skin to the
    * frame's fill colour.
    */
   private final boolean active;
   private final Style frame;
   private final Style fillImage;
   /**
    * The insets are taken off the tab's bounds before they are compared with maxBounds, but not
    * before the minBounds check.
    */
   private final int horizontalInset;
   private final Dimension maxBounds;
   private final Dimension minBounds;
   private final int verticalInset;
   private final LookAndFeel owner;

   TabCell(LookAndFeel owner, String title, TabbedPane pane, boolean highlighted, boolean active, Style frame, Style fillImage, int horizontalInset, Dimension maxBounds, Dimension minBounds, int verticalInset) {
      super(title);
      this.owner = owner;
      this.pane = pane;
      this.highlighted = highlighted;
      this.active = active;
      this.frame = frame;
      this.fillImage = fillImage;
      this.horizontalInset = horizontalInset;
      this.maxBounds = maxBounds;
      this.minBounds = minBounds;
      this.verticalInset = verticalInset;
   }

   public void paintContent(OffsetGraphics g) {
      int cellSize = this.pane.getCellSize();
      // For example, a cell size of 2 gives a 4-pixel band, or 6 when the tab is highlighted and
      // active.
      int highlightSize = cellSize * 2;
      int paneType = this.pane.getPaneType();
      if (this.highlighted && this.active) {
         highlightSize = cellSize * 3;
         // Highlighted active tabs take the frame's fill colour; all others take its plain colour.
         this.getSkin().setFillColor(this.frame.getFillColor());
      } else {
         this.getSkin().setColor(this.frame.getColor());
      }

      super.paintContent(g);
      if (!this.highlighted) {
         // Tabs that are not highlighted get a black fill with pattern 47 over the label's own
         // painting.
         byte pattern = 47;
         g.setColor(0);
         g.fillRect(this.getBoundsX(), this.getBoundsY(), this.getBoundsWidth(), this.getBoundsHeight(), pattern);
      }

      // The band uses the skin colour set above; edges then switch to fillImage's colour.
      g.setColor(this.getSkin().getColor());
      int edge;
      // TabbedPane types 0 and 2 draw horizontal bands and edges: type 0 at the top, type 2 at the
      // bottom. Both always draw the left edge.
      if (paneType == 0 || paneType == 2) {
         if (paneType == 0) {
            if (this.highlighted) {
               g.fillRect(this.getBoundsX(), this.getBoundsY() + cellSize, this.getBoundsWidth(), highlightSize);
            }

            g.setColor(this.fillImage.getColor());
            g.fillRect(this.getBoundsX(), this.getBoundsY(), this.getBoundsWidth(), cellSize);
            g.fillRect(this.getBoundsX(), this.getBoundsY(), cellSize, this.getBoundsHeight());
         } else {
            if (this.highlighted) {
               g.fillRect(this.getBoundsX(), this.getBoundsY() + this.getBoundsHeight() - highlightSize, this.getBoundsWidth(), highlightSize);
            }

            g.setColor(this.fillImage.getColor());
            g.fillRect(this.getBoundsX(), this.getBoundsY() + this.getBoundsHeight() - cellSize, this.getBoundsWidth(), cellSize);
            g.fillRect(this.getBoundsX(), this.getBoundsY(), cellSize, this.getBoundsHeight());
         }

         // Right end without the inset. For example, x 40, inset 4 and width 30 give 66, which is
         // compared with the max width.
         edge = this.getBoundsX() - this.horizontalInset + this.getBoundsWidth();
         if (edge == this.maxBounds.getWidth()) {
            // edge + inset is the tab's right end, so the closing edge fills the tab's last
            // cellSize columns.
            g.fillRect(edge + this.horizontalInset - cellSize, this.getBoundsY(), cellSize, this.getBoundsHeight());
         }

         // When min is narrower, a tab that ends exactly at the min width also gets a right edge.
         if (this.minBounds.getWidth() < this.maxBounds.getWidth() && this.getBoundsX() + this.getBoundsWidth() == this.minBounds.getWidth()) {
            g.fillRect(this.getBoundsX() + this.getBoundsWidth() - cellSize, this.getBoundsY(), cellSize, this.getBoundsHeight());
         }
      } else {
         if (this.highlighted) {
            g.fillRect(this.getBoundsX(), this.getBoundsY() + cellSize, this.getBoundsWidth(), highlightSize);
         }

         g.setColor(this.fillImage.getColor());
         g.fillRect(this.getBoundsX(), this.getBoundsY(), this.getBoundsWidth(), cellSize);
         // The same bottom-end test, for vertical panes, using the vertical inset and the heights.
         edge = this.getBoundsY() - this.verticalInset + this.getBoundsHeight();
         if (edge == this.maxBounds.getHeight()) {
            g.fillRect(this.getBoundsX(), edge + this.verticalInset - cellSize, this.getBoundsWidth(), cellSize);
         }

         if (this.minBounds.getHeight() < this.maxBounds.getHeight() && this.getBoundsY() + this.getBoundsHeight() == this.minBounds.getHeight()) {
            g.fillRect(this.getBoundsX(), this.getBoundsY() + this.getBoundsHeight() - cellSize, this.getBoundsWidth(), cellSize);
         }

         // Type 1 puts the side edge on the left; every other vertical type puts it on the right.
         if (paneType == 1) {
            g.fillRect(this.getBoundsX(), this.getBoundsY(), cellSize, this.getBoundsHeight());
         } else {
            g.fillRect(this.getBoundsX() + this.getBoundsWidth() - cellSize, this.getBoundsY(), cellSize, this.getBoundsHeight());
         }
      }

   }
}
