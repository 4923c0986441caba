package unnamed;

class CommandRelay implements IndexListener, CursorListener {
    private final Controller controller;

    private CommandRelay(Controller controller) {
        this.controller = controller;
    }

    /**
     * Presses forward coordinates to the controller, while releases drop them.
     */
    public void onPointer(int x, int y) {
        controller.press(x, y);
    }

    public void onPointerReleased(int x, int y) {
        controller.release();
    }
}
