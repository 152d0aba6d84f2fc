package unnamed;

public final class ProtoMessage extends ek8 {
    private static final ProtoMessage DEFAULT_INSTANCE;
    private int count_;
    private int flags_;
    private int sizeHint_;
    private int typeCode_;
    private int version_;

    static {
        ProtoMessage protoMessage = new ProtoMessage();
        DEFAULT_INSTANCE = protoMessage;
        ek8.e(ProtoMessage.class, protoMessage);
    }

    @Override
    public final Object h(int i, ek8 other) {
        i--;
        if (i == 0) {
            return (byte) 1;
        }
        if (i != 2) {
            if (i != 3) {
                if (i == 4) {
                    return new v75(DEFAULT_INSTANCE);
                }
                if (i != 5) {
                    throw null;
                }
                return DEFAULT_INSTANCE;
            }
            return new ProtoMessage();
        }
        Object[] objArr = {"", "", "", "", me8.M, ""};
        ProtoMessage protoMessage = DEFAULT_INSTANCE;
        return new kl8(protoMessage, "", objArr);
    }
}
