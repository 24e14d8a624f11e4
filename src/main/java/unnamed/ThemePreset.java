package unnamed;

/** The widget theme preset applied in the launcher; a null id means the default preset. */
public final class ThemePreset {
    public final String presetId;

    public ThemePreset(String presetId) {
        this.presetId = presetId;
    }

    public static ThemePreset fromPresetId(String presetId) {
        return new ThemePreset(presetId);
    }
}
