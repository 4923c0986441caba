package unnamed;

class RefreshAction3 extends MenuItem
{

    RefreshAction3(Menu menu1, String text)
    {
        super(text);
        menu = menu1;
    }

    public void onEvent(ActionEvent event)
    {
        // Refreshes the panel belonging to this item's menu.
        Menu.getPanel(menu).select();
    }

    private final Menu menu;
}
