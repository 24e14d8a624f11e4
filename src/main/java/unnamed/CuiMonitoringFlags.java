/*
 * Defines shared static monitoring flags, each keyed by its string name. They are a session sample
 * rate with a default of 0.03, plus four boolean switches (base, v2, v3 and v4) that all default
 * to true.
 */
package unnamed;

public abstract class CuiMonitoringFlags {
   public static final MonitoringFlag cuiSampleRate = new MonitoringFlag("gads:cui_monitoring_session_sample_rate", Double.valueOf(0.03D), 3);
   public static final MonitoringFlag cuiMonitoringEnabled = MonitoringFlag.booleanFlag("gads:cui_monitoring_enabled", true);
   public static final MonitoringFlag cuiMonitoringV2Enabled = MonitoringFlag.booleanFlag("gads:cui_monitoring_v2_enabled", true);
   public static final MonitoringFlag cuiMonitoringV3Enabled = MonitoringFlag.booleanFlag("gads:cui_monitoring_v3_enabled", true);
   public static final MonitoringFlag cuiMonitoringV4Enabled = MonitoringFlag.booleanFlag("gads:cui_monitoring_v4_enabled", true);
}
