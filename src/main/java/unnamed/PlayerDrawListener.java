package unnamed;

class PlayerDrawListener
    implements EventCallback
{
    private final Pane pane;

    PlayerDrawListener(Pane pane1)
    {
        pane = pane1;
    }

    public void handle(OffsetGraphics g, Rectangle rect)
    {
        // View state is read again on every call, so the drawing follows the pane's current view.
        ThemeManager.getInstance().getLookAndFeel().drawPane(pane, g, rect, Pane.getView(pane).getSize(), Pane.getView(pane).getModel().size(), Pane.getView(pane).getSelectedIndex(), Pane.getView(pane).getElementSize(true), Pane.getView(pane).getX(), Pane.getView(pane).getY());
    }
}
