/*
 * Receives entered text for a LegionBroadcastItem and, unless the text is null or blank, sends it
 * to the owner's controller appended directly after "7 11". getRootContainer also resolves to that
 * controller.
 */
package unnamed;

class TextSubmitHandler extends Widget {

  private final LegionBroadcastItem owner;

  TextSubmitHandler(LegionBroadcastItem owner) {
    this.owner = owner;
  }

  protected void onTextEntered(String text) {
    if(text != null && text.trim().length() >= 1) {
      GameController.sendCommand(LegionBroadcastItem.getController(owner),new StringBuffer().append("7 11").append(text).toString());
    }
  }

  public Screen getRootContainer() {
    return LegionBroadcastItem.getController(owner);
  }

}
