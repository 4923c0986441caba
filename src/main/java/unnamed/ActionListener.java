/*
 * Receives the ActionEvent that a Button or ListView fires when activated.
 */
package unnamed;

public interface ActionListener {

    void onEvent(ActionEvent e);
}
