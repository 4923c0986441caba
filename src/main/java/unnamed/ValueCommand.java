package unnamed;

class ValueCommand extends MenuItem
{
    private final short v[];
    private final int index;
    private  final BuildMenuAction buildMenuAction;
    
    ValueCommand(BuildMenuAction menuaction,String s, short aword0[], int i)
    {
        super(s);
        this.buildMenuAction = menuaction;
        v = aword0;
        index = i;
    }

	/**
	 * The element is read at click time, so later changes to v at this index are sent. A value of
	 * 7 sends "t l 7".
	 */
	public void onEvent(ActionEvent event) {
		GameController.getRobber(ReadDoorAction.getController(BuildMenuAction.getSource(buildMenuAction))).getConnection()
				.sendCommand((new StringBuilder()).append("t l ").append(v[index]).toString());
	}
}
