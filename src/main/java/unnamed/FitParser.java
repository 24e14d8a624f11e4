package unnamed;

public final class FitParser {

    // Matched by enum name; a missing or unknown name falls back to FIXED.
    public static FitMode parseFit(String name) {
        for (FitMode mode : FitMode.values()) {
            if (mode.name().equals(name)) {
                return mode;
            }
        }
        return FitMode.FIXED;
    }
}
