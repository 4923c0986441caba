package unnamed;

class CommandRelay implements IndexListener, CursorListener {
    private final Controller controller;

    CommandRelay(Controller controller) {
        this.controller = controller;
    }

    /**
     * A selection change hands both indexes to the controller; a data change only has it lay out again.
     */
    public void onIndexChanged(int x, int y) {
        controller.press(x, y);
    }

    public void cursorChanged(int x, int y) {
        controller.release();
    }
}
