package unnamed;

class BroadcastAction2 extends MenuItem
{

    BroadcastAction2(Menu menu1, String text)
    {
        super(text);
        menu = menu1;
    }

    public void onEvent(ActionEvent event)
    {
        // Opens chat input for this-line broadcast; ChatInputField reaches the menu through
        // getMenu.
        Toolkit.getInstance().editText(new ChatInputField(this), 512, 0, "", true, "\u672C\u7EBF\u5E7F\u64AD");
    }

    static Menu getOwner(BroadcastAction2 action)
    {
        return action.menu;
    }

    private final Menu menu;
}
