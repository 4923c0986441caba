/*
 * Swaps in the page mapped to the newly selected tab's Button, replacing the old page, then lays
 * the pane out again.
 */
package unnamed;

class TabSelectListener implements IndexListener {
    private final TabbedPane pane;
    TabSelectListener(TabbedPane layout) {
        pane = layout;
    }
    public void onIndexChanged(@SuppressWarnings(value={"UnusedDeclaration"}) int index, int value) {
        Widget widget = (Widget) TabbedPane.tabsOf(pane).getModel().getItem(value);
        TabbedPane.pageOf(pane).removeAllChildren();
        TabbedPane.pageOf(pane).add("Center", (Widget) TabbedPane.pagesOf(pane).get(widget));
        pane.relayout();
    }
}
