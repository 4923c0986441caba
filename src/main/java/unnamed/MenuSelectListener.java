package unnamed;

class MenuSelectListener implements IndexListener {
    private final Pane pane;
    MenuSelectListener(Pane layout) {
        pane = layout;
    }
    public void onIndexChanged(@SuppressWarnings(value={"UnusedDeclaration"}) int index, int value) {
        Widget widget = (Widget) Pane.getTarget(pane).getModel().getItem(value);
        Pane.getLayout(pane).removeAllChildren();
        Pane.getLayout(pane).add("Center", (Widget) Pane.getChildren(pane).get(widget));
        pane.relayout();
    }
}
