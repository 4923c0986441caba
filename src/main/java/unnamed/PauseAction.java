package unnamed;

class PauseAction extends MenuItem
{

    PauseAction(Menu menu1, String text)
    {
        super(text);
        menu = menu1;
    }

    public void onEvent(ActionEvent event)
    {
        // Pauses the panel belonging to this item's menu.
        Menu.getPanel(menu).clearLines();
    }

    private final Menu menu;
}
