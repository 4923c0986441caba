package unnamed;

class RefreshAction2 extends MenuItem {
    private final Menu owner;

    RefreshAction2(Menu context, String text) {
        super(text);
        owner = context;
    }

    public void onEvent(ActionEvent holder) {
        TaskController.getInstance().toggleTask();
    }
}
