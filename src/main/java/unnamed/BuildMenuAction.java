package unnamed;

import cn.jalvotia.robber.Robber;

/**
 * Turns the door table into a choice list of the door codes; each entry teleports to its door.
 */
class BuildMenuAction implements Action {
    private final ReadDoorAction source;

    BuildMenuAction(ReadDoorAction source) {
        this.source = source;
    }

    public void run() {
        short[] codes = Robber.doorCodes;
        MenuItem[] items = new MenuItem[codes.length];
        for (int i = 0; i < codes.length; i++) {
            // Each entry gets the whole code table and its own index, and is labelled with the
            // code in decimal.
            items[i] = new ValueCommand(this, String.valueOf(codes[i]), codes, i);
        }
        GameController controller = ReadDoorAction.getController(source);
        controller.setMenuMode(true);
        GameController.getView(controller).setButtons(null, items);
        controller.refresh();
    }

    static ReadDoorAction getSource(BuildMenuAction action) {
        return action.source;
    }
}
