/*
 * Keeps the entries of the latest paged menu whose flag byte is zero and hands them out in pages
 * of seven. nextPage returns the page at pageIndex and then advances; prevPage steps back and
 * returns the page before the new index. After either call, pageIndex-1 is therefore the page on
 * screen, and getId relies on that to map a slot to its id.
 */
package unnamed;

import java.util.Vector;

/**
 * Pages a filtered map list seven entries at a time. onPagedMenu must run before any paging or id call,
 * because names and ids start null.
 */
public class MapPager extends ListenerAdapter implements BotListener
{
    private int pageIndex;
    /**
     * A shared instance, though the public constructor still allows separate ones.
     */
    private static final MapPager INSTANCE = new MapPager();

    public MapPager() {
        pageIndex = 0;
        title = null;
        ids = null;
        names = null;
    }


    public static final MapPager getInstance() {
        return INSTANCE;
    }

    public void onPagedMenu(String title, int ids[], String names[], byte flags[]) {
        super.onPagedMenu(title, ids, names, flags);
        // Resets paging so that the next nextPage call returns the first page.
        pageIndex = 0;
        this.title = title;
        Vector vecIds = new Vector();
        Vector vecNames = new Vector();
        for(int i = 0; i < ids.length; i++)
            if(flags[i * 6 + 2] == 0) {
                vecIds.addElement(new Integer(ids[i]));
                vecNames.addElement(names[i]);
            }

        this.ids = new Integer[vecIds.size()];
        this.names = new String[vecNames.size()];
        vecIds.copyInto(this.ids);
        vecNames.copyInto(this.names);
    }

    public boolean hasNextPage() {
        // With 15 names, pages start at entries 0, 7 and 14, so this is true for pageIndex 0 to 2.
        return pageIndex * 7 < names.length;
    }

    public boolean hasPrevPage() {
        // Checks for more than 1 because pageIndex-1 is the page shown; at 1, the first page is on
        // screen.
        return pageIndex > 1;
    }

    public String[] nextPage() {
        String pages[] = null;
        Vector vec = new Vector();
        int i = pageIndex * 7;
        for(int max = (pageIndex + 1) * 7; i < max && i < names.length; i++)
            vec.addElement(names[i]);

        pages = new String[vec.size()];
        vec.copyInto(pages);
        pageIndex++;
        return pages;
    }

    public String[] prevPage() {
        pageIndex--;
        String pages[] = null;
        Vector vec = new Vector();
        // After the decrement, pageIndex-1 is the page to return; stepping from 3 back to 2 yields
        // entries 7 to 13.
        int i = (pageIndex - 1) * 7;
        for(int max = pageIndex * 7; i < max && i < names.length; i++)
            vec.addElement(names[i]);

        pages = new String[vec.size()];
        vec.copyInto(pages);
        return pages;
    }

    public String getTitle() {
        return title;
    }

    public int getId(int index) {
        // Slot 2 with pageIndex 2 maps to entry 9; an entry past the end yields -1.
        int actualIndex = (pageIndex - 1) * 7 + index;
        return actualIndex >= ids.length ? -1 : ids[actualIndex].intValue();
    }

    private String title;
    private Integer ids[];
    private String names[];
}
