package unnamed;

class DeleteCommand extends MenuItem {
    private final T9TextField textField;
    DeleteCommand(T9TextField field, String name) {
        super(name);
        textField = field;
    }
    public void onEvent(@SuppressWarnings(value={"UnusedDeclaration"}) ActionEvent event) {
        textField.deleteChar();
    }
}
