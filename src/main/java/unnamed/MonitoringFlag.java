/*
 * A named flag with a default value and a kind (1 boolean, 3 double).
 */
package unnamed;

public final class MonitoringFlag {
    public final String name;
    public final Object defaultValue;
    public final int kind;

    public MonitoringFlag(String name, Object defaultValue, int kind) {
        this.name = name;
        this.defaultValue = defaultValue;
        this.kind = kind;
    }

    public static MonitoringFlag booleanFlag(String name, boolean defaultValue) {
        return new MonitoringFlag(name, Boolean.valueOf(defaultValue), 1);
    }
}
