package unnamed;

class ValueCommand extends MenuItem
{
    private final short doorCodes[];
    private final int index;
    private  final BuildMenuAction buildMenuAction;
    
    ValueCommand(BuildMenuAction action,String label, short codes[], int position)
    {
        super(label);
        this.buildMenuAction = action;
        doorCodes = codes;
        index = position;
    }

	/**
	 * The element is read at click time, so later changes to doorCodes at this index are sent. A value of
	 * 7 sends "t l 7".
	 */
	public void onEvent(ActionEvent event) {
		GameController.getRobber(ReadDoorAction.getController(BuildMenuAction.getSource(buildMenuAction))).getConnection()
				.sendCommand((new StringBuilder()).append("t l ").append(doorCodes[index]).toString());
	}
}
