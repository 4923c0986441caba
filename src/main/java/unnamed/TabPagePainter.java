/*
 * Paints the frame around a TabbedPane's page by passing the look and feel the tab row's size, tab
 * count, selection, cell size and position.
 */
package unnamed;

class TabPagePainter
    implements Painter
{
    private final TabbedPane pane;

    TabPagePainter(TabbedPane pane1)
    {
        pane = pane1;
    }

    public void paint(OffsetGraphics g, Rectangle rect)
    {
        ThemeManager.getInstance().getLookAndFeel().drawTabPage(pane, g, rect, TabbedPane.tabsOf(pane).getSize(), TabbedPane.tabsOf(pane).getModel().size(), TabbedPane.tabsOf(pane).getSelectedIndex(), TabbedPane.tabsOf(pane).getElementSize(true), TabbedPane.tabsOf(pane).getX(), TabbedPane.tabsOf(pane).getY());
    }
}
