package unnamed;

/** Parser of the api answers cached in "api_cache_prefs". */
public final class ApiCacheParser {
}
