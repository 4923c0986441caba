package unnamed;

/**
 * The 关/开 switch of one channel row of ChatBroadcastTask; entry 1 turns the channel on.
 */
class ChannelSwitch extends ComboBox {

    ChannelSwitch() {
        // Entry order matters: ChannelListener treats index 1 as on.
        super(new Object[] {"关", "开"});
    }
}
