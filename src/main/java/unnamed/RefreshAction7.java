package unnamed;

class RefreshAction7 extends MenuItem {
    private final Menu target;

    RefreshAction7(Menu target, String target2) {
    super(target2);
    this.target=target;
    }

    public void onEvent(ActionEvent event) {
        target.refresh();
    }

}
