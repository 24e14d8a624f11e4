/*
 * Holds app-wide constants: storage folder and file names, grid column counts and padding, network
 * timeout and retry limits, and the API base URL that endpoint paths are appended to.
 */
package com.calroro.background;

public class AppConst {
	public static final String SDCARD_DIR_NAME = "Awesome Wallpapers";
	public static final String WALLPAPER_NAME = "Wallpaper.jpg";
	public static final String THEME = "Theme";
	public static final String WALLPAPERS = "Wallpapers";
	public static final String ALBUM_NAME = "computer";

	public static final int NUM_OF_COLUMNS = 3;

	public static final int GRID_PADDING = 4;

	public static final int MY_SOCKET_TIMEOUT_MS = 10000;
    public static final int MAX_RETRY = 2;
    public static final int NUM_OF_COLUMNS_CATEGORY = 3;

    public static final String API_BASE_URL = "https://api.wallpaper-host.example";

    /**
     * The one backend setting: with the system property "backend.url" set, the scheme and host of
     * any backend URL are replaced by it, so every backend is reached at that address.
     */
    public static String backendUrl(String url) {
        String base = System.getProperty("backend.url");
        return base == null ? url : url.replaceFirst("^https?://[^/]+", base);
    }
}
