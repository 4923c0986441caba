package unnamed;

class TextFieldAdapter extends T9TextField {
    private final ChatBroadcastModule owner;

    TextFieldAdapter(ChatBroadcastModule owner) {
        this.owner = owner;
    }

    protected boolean isSplitAllowed() {
        return true;
    }
}
