package unnamed;

import java.util.Hashtable;

/**
 * A tabbed pane: a row of tabs at the top over the page of the selected tab. Left and right on the
 * row switch the page. The tabs are drawn by TabCellRenderer, the frame around the page by
 * TabPagePainter, and TabSelectListener puts the page of a newly selected tab in place.
 */
public class TabbedPane extends Container {
    private final ObservableList tabModel = new ObservableList();
    private final ListView tabs = new ListView(tabModel);
    private final Container page = new Container(new BorderLayout());
    /**
     * The page of each tab.
     */
    private final Hashtable pages = new Hashtable();

    public TabbedPane() {
        super(new BorderLayout());
        tabs.horizontal = true;
        tabs.setHandlingInput(false);
        tabs.setRenderer(new TabCellRenderer(this));
        tabs.addChangeListener(new TabSelectListener(this));
        page.getSkin().setPainter(new TabPagePainter(this));
        add("North", tabs);
        add("Center", page);
    }

    /**
     * The first tab added is the one shown.
     */
    public void addTab(String title, ImageBuffer icon, Container content) {
        Button tab = new Button(title);
        tab.setImage(icon);
        // The tab Button is the key that TabSelectListener later uses to find this content.
        pages.put(tab, content);
        tabModel.insertItem(tab, tabModel.size());
        // Only the first tab puts its page in place here; other pages appear when
        // TabSelectListener sees their tab selected.
        if (tabModel.size() == 1) {
            page.add("Center", content);
        }
        // The tab row is told its model changed only after the page is stored, so a selection
        // event can already find it.
        tabs.onDataChanged();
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

    /**
     * Package accessors for the renderer, painter and listener, which hold only the pane.
     */
    static Container pageOf(TabbedPane pane) {
        return pane.page;
    }

    static ListView tabsOf(TabbedPane pane) {
        return pane.tabs;
    }

    static Hashtable pagesOf(TabbedPane pane) {
        return pane.pages;
    }
}
