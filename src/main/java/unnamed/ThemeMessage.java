package unnamed;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

public final class ThemeMessage extends GeneratedMessageLite<ThemeMessage, ThemeMessageBuilder> {
    private int level;
    private int mode;

    private static final ThemeMessage DEFAULT_INSTANCE;
    private static volatile Parser<ThemeMessage> PARSER;

    public ThemeMessage() {
    }

    public static ThemeMessage parseFrom(CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, registry);
    }

    public static ThemeMessageBuilder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public final void setLevel(int level) {
        this.level = level;
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke op, Object arg, Object arg1) {
        int field = op.ordinal();
        switch (field) {
            case 0:
                return (byte) 1;
            case 2: {
                Object[] values = {"", ""};
                return newMessageInfo(DEFAULT_INSTANCE, "", values);
            }
            case 4: {
                return new ThemeMessageBuilder(DEFAULT_INSTANCE);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            case 6: {
                // parser is created lazily, once
                Object msgData = PARSER;
                if (msgData == null) {
                    synchronized (ThemeMessage.class) {
                        msgData = PARSER;
                        if (msgData == null) {
                            msgData = new DefaultInstanceBasedParser<ThemeMessage>(DEFAULT_INSTANCE);
                            PARSER = (Parser<ThemeMessage>) msgData;
                        }
                    }
                }
                return msgData;
            }
            case 3:
                return new ThemeMessage();
            default:
                throw null;
        }
    }

    public final int getLevel() {
        return level;
    }

    public final int getMode() {
        return mode;
    }

    static {
        ThemeMessage thisInstance = new ThemeMessage();
        GeneratedMessageLite.registerDefaultInstance(ThemeMessage.class, thisInstance);
        DEFAULT_INSTANCE = thisInstance;
    }
}
