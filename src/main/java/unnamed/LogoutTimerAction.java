package unnamed;

class LogoutTimerAction extends MenuItem
{

    LogoutTimerAction(Menu menu1, String text)
    {
        super(text);
        menu = menu1;
    }

    public void onEvent(ActionEvent event)
    {
        // Retries login for the robber that owns this item's menu.
        Menu.getRobber(menu).toggleLogin();
    }

    private final Menu menu;
}
