package unnamed;

public final class ThemeMessage extends dm7 {
    private int level;
    private int mode;

    private static final ThemeMessage DEFAULT_INSTANCE;
    private static volatile fn7 PARSER;

    public ThemeMessage() {
    }

    public static ThemeMessage parseFrom(ml7 input, ul7 registry) {
        return (ThemeMessage) dm7.l(DEFAULT_INSTANCE, input, registry);
    }

    public static ThemeMessageBuilder newBuilder() {
        return (ThemeMessageBuilder) DEFAULT_INSTANCE.p();
    }

    public final void setLevel(int level) {
        this.level = level;
    }

    @Override
    public final Object u(int op, dm7 arg) {
        int field = MathUtil.ordinal(op);
        switch (field) {
            case 0:
                return (byte) 1;
            case 2: {
                Object[] values = {"", ""};
                return new jn7(DEFAULT_INSTANCE, "", values);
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
                            msgData = new cm7(DEFAULT_INSTANCE);
                            PARSER = (fn7) msgData;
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
        dm7.s(ThemeMessage.class, thisInstance);
        DEFAULT_INSTANCE = thisInstance;
    }
}
