package unnamed;

/** The widget theme preset applied in the launcher; a null id means the default preset. */
public final class FlagRegistry {
    public final String presetId;

    public FlagRegistry(String presetId) {
        this.presetId = presetId;
    }

    public static FlagRegistry fromPresetId(String presetId) {
        return new FlagRegistry(presetId);
    }
}
