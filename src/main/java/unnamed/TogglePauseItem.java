package unnamed;

class TogglePauseItem extends MenuItem {

    TogglePauseItem(GameController gameController, String s) {
        super(s);
        controller = gameController;
    }

    public void onEvent(ActionEvent event) {
        // Resumes when paused, otherwise suspends.
        TaskController.getInstance().toggleSuspend();
    }

    private final GameController controller;
}
