/*
 * Protocol-buffer lite message with five int fields. It registers its default instance when the
 * class loads, and answers the runtime's requests through dynamicMethod.
 */
package unnamed;

public final class ProtoMessage extends GeneratedMessageLite {
    private static final ProtoMessage DEFAULT_INSTANCE;
    private int count_;
    private int flags_;
    private int sizeHint_;
    private int typeCode_;
    private int version_;

    static {
        ProtoMessage protoMessage = new ProtoMessage();
        DEFAULT_INSTANCE = protoMessage;
        GeneratedMessageLite.registerDefaultInstance(ProtoMessage.class, protoMessage);
    }

    @Override
    public final Object dynamicMethod(int i, GeneratedMessageLite other) {
        // After the decrement the request codes map as follows: 1 returns byte 1, 3 returns
        // message info, 4 returns a new empty message, 5 returns a builder, and 6 returns the
        // default instance. Any other code reaches throw null, which raises NullPointerException.
        i--;
        if (i == 0) {
            return (byte) 1;
        }
        if (i != 2) {
            if (i != 3) {
                if (i == 4) {
                    return new MessageLiteBuilder(DEFAULT_INSTANCE);
                }
                if (i != 5) {
                    throw null;
                }
                return DEFAULT_INSTANCE;
            }
            return new ProtoMessage();
        }
        Object[] objArr = {"", "", "", "", EnumVerifier.ACCEPT_ALL, ""};
        ProtoMessage protoMessage = DEFAULT_INSTANCE;
        return new RawMessageInfo(protoMessage, "", objArr);
    }
}
