package unnamed;

import java.util.Hashtable;

/**
 * A tabbed pane: a row of tabs at the top over the page of the selected tab. Left and right on the
 * row switch the page. The tabs are drawn by ComponentFactory, the frame around the page by
 * PlayerDrawListener, and MenuSelectListener puts the page of a newly selected tab in place.
 */
public class Pane extends Container {
    private final ObservableList tabModel = new ObservableList();
    private final Controller tabs = new Controller(tabModel);
    private final Container page = new Container(new BorderLayout());
    /**
     * The page of each tab.
     */
    private final Hashtable pages = new Hashtable();

    public Pane() {
        super(new BorderLayout());
        tabs.horizontal = true;
        tabs.setPressed(false);
        tabs.setRenderer(new ComponentFactory(this));
        tabs.addChangeListener(new MenuSelectListener(this));
        page.getSkin().setRenderer(new PlayerDrawListener(this));
        add("North", tabs);
        add("Center", page);
    }

    /**
     * The first tab added is the one shown.
     */
    public void addTab(String title, ImageBuffer icon, Container content) {
        ListItem2 tab = new ListItem2(title);
        tab.setImage(icon);
        pages.put(tab, content);
        tabModel.insertItem(tab, tabModel.size());
        if (tabModel.size() == 1) {
            page.add("Center", content);
        }
        tabs.release();
    }

    /**
     * The width of the lines the tabs and the page frame are drawn with.
     */
    public int getCellSize() {
        return 1;
    }

    /**
     * Where the tabs sit: 0 at the top.
     */
    public int getPaneType() {
        return 0;
    }

    static Container screenOf(Pane pane) {
        return pane.page;
    }

    static Controller getView(Pane pane) {
        return pane.tabs;
    }

    static Controller getTarget(Pane pane) {
        return pane.tabs;
    }

    static Container getLayout(Pane pane) {
        return pane.page;
    }

    static Hashtable getChildren(Pane pane) {
        return pane.pages;
    }
}
