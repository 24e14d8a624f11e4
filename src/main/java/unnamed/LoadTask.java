/*
 * Coroutine block that reads one stored widget theme by id and hands it to the ThemeCallback on
 * the main thread; a missing or unreadable file gives null.
 */
package unnamed;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class LoadTask implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final ThemeCallback callback;
    public final Context context;
    public final String id;

    public LoadTask(ThemeCallback callback, Context context, String id, Continuation completion, byte role) {
        this.callback = callback;
        this.context = context;
        this.id = id;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        WidgetThemeManager manager = WidgetThemeManager.INSTANCE;
        WidgetThemeGroup group;
        try {
            // The whole file is read as UTF-8, and any failure, from a missing file to bad JSON or
            // a failed wrap, is caught and gives null.
            String text = new String(Files.readAllBytes(manager.themeFile(context, id).toPath()), StandardCharsets.UTF_8);
            group = new WidgetThemeGroup(manager.getJson().decodeFromString(Theme.Companion.serializer(), text));
        } catch (Exception e) {
            group = null;
        }
        // A final copy is needed because the lambda cannot capture group, which is assigned in two
        // branches.
        WidgetThemeGroup loaded = group;
        // The callback runs later on the main thread, and invoke returns Unit without waiting for
        // it.
        manager.getMainHandler().post(() -> callback.onTheme(loaded));
        return Unit.INSTANCE;
    }
}
