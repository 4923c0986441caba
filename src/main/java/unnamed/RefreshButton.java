package unnamed;

class RefreshButton extends MenuItem {
    private final Menu owner;

    RefreshButton(Menu gameclient, String s) {
        super(s);
        owner = gameclient;
    }

    /**
     * Each press flips the suspend state.
     */
    public void onEvent(ActionEvent valueHolder) {
        TaskController.getInstance().toggleSuspend();
    }
}
