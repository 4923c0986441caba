package unnamed;

/**
 * A menu entry that opens a submenu of its own items instead of acting itself.
 */
public class SubMenuItem extends MenuItem {
    private final MenuItem[] items;

    public SubMenuItem(String name, MenuItem[] items) {
        super(name);
        // The array is kept as passed, and getItems returns that same array.
        this.items = items;
    }

    public MenuItem[] getItems() {
        return items;
    }
}
