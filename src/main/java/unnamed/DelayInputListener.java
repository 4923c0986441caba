package unnamed;

class DelayInputListener implements DataChangedListener {
    private final SettingsPanel panel;
    private final T9TextField field;

    DelayInputListener(SettingsPanel panel, T9TextField field) {
        this.panel = panel;
        this.field = field;
    }

    /**
     * The field text is the battle delay in milliseconds. Text that is not a number resets the
     * field to the current delay.
     */
    public void dataChanged(int type, int index) {
        try {
            BattleManager.getInstance().setDelayMillis(Long.parseLong(field.getText().trim()));
        } catch (Exception e) {
            field.setText(String.valueOf(BattleManager.getInstance().getDelayMillis()));
        }
    }
}
