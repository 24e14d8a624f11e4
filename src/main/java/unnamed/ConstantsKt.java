package unnamed;

import java.util.function.Function;

public final class ConstantsKt {
    /** Fallback that turns any failure into a null (void) result. */
    public static final Function<Throwable, Object> DEFAULT = error -> null;
}
