package unnamed;

class RefreshAction2 extends MenuItem {
    private final GameClient owner;

    RefreshAction2(GameClient context, String text) {
        super(text);
        owner = context;
    }

    public void onEvent(ValueHolder holder) {
        TaskController.getInstance().toggleTask();
    }
}
