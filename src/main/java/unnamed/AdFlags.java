/*
 * The remote flags AdRefreshTrigger reads: whether reloading after a load is on, and how many
 * reloads may be queued in all.
 */
package unnamed;

public final class AdFlags {
    public static final FlagKey REFRESH_ENABLED = new FlagKey("ad_refresh_enabled", Boolean.TRUE);
    public static final FlagKey REFRESH_LIMIT = new FlagKey("ad_refresh_limit", 3);
}
