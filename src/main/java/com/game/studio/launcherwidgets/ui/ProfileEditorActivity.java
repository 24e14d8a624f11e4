package com.game.studio.launcherwidgets.ui;

import androidx.activity.ComponentActivity;

import java.util.HashMap;
import java.util.Map;

public class ProfileEditorActivity extends ComponentActivity {
    public static final HashMap<String, String> inputMap = new HashMap<>();

    public final Map<String, String> fieldValues = new HashMap<>();
}
