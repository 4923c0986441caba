package unnamed;

class TextFieldAdapter extends T9TextField {
    private final ChatBroadcastTask owner;

    TextFieldAdapter(ChatBroadcastTask owner) {
        this.owner = owner;
    }

    protected boolean isSplitAllowed() {
        return true;
    }
}
