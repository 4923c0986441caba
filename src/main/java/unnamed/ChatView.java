package unnamed;

/**
 * The chat log with its menu and its choice list, as the MIDlet and the menu items see it.
 */
public interface ChatView {

    void open();

    void setButtons(String title, MenuItem[] buttons);

    void setItems(MenuItem[] items);

    void back();

    void select();

    void clearLines();

    void append(String text);

    void setLocation(String place);
}
