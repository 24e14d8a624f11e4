package com.game.studio.launcherwidgets.ui;

import androidx.activity.ComponentActivity;

public class PhotoPickerActivity extends ComponentActivity {
    public static final int STABILITY = 8;

    public int widgetId;
}
