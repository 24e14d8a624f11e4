/*
 * Launcher grid screen; its private "api_cache_prefs" hold the cached api answers that
 * TaggedDelegate names.
 */
package com.calroro.activities;

import unnamed.BaseActivity;

public class LauncherGridActivity extends BaseActivity {
}
