package unnamed;

class StopAction extends MenuItem {
    private final T9TextField textField;
    StopAction(T9TextField tif, String command) {
        super(command);
        textField = tif;
    }
    public void onEvent(@SuppressWarnings(value={"UnusedDeclaration"}) ActionEvent threadBar) {
        textField.deleteChar();
    }
}
