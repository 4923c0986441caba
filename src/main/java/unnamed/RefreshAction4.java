package unnamed;

class RefreshAction4 extends MenuItem {

    RefreshAction4(BaseWidget filechooser, String s, Screen refreshable) {
        super(s);
        owner = filechooser;
        target = refreshable;
    }

    /**
     * Ignores the event value and only calls target.refresh().
     */
    @Override
    public void onEvent(ActionEvent dd1) {
        target.refresh();
    }

    private final Screen target;
    private final BaseWidget owner;
}
