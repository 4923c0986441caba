package unnamed;

class ToggleAction extends MenuItem {

    ToggleAction(Menu method, String s) {
        super(s);
        owner = method;
    }

    public void onEvent(ActionEvent event) {
        // Resumes when paused, otherwise suspends.
        TaskController.getInstance().toggleSuspend();
    }

    private final Menu owner;
}
