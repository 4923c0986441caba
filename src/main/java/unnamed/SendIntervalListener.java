/*
 * Parses the trimmed field text as the owner's send interval; if parsing fails for any reason, it
 * writes the current interval back into the field.
 */
package unnamed;

class SendIntervalListener implements DataChangedListener {
  private final T9TextField input;
  private final PacketSendTask owner;

  SendIntervalListener(PacketSendTask owner, T9TextField input) {
    this.owner = owner;
    this.input = input;
  }

  public void dataChanged(int source, int value) {
    String text = this.input.getText().trim();
    try {
      PacketSendTask.setInterval(owner, Long.parseLong(text));
    } catch (Exception e) {
      this.input.setText("" + PacketSendTask.getInterval(owner));
    }
  }
}
