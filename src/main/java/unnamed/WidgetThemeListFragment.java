package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedDispatcher;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calroro.activities.HomeActivity;
import com.calroro.personalize.widgets.ThemePreviewView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public class WidgetThemeListFragment extends Fragment {
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public TextView emptyView;

    public final ArrayList widgets = new ArrayList();
    public BackCallback backCallback;
    public String openThemeId;
    public WidgetThemeGroup loadedThemes;
    public boolean loading;
    public boolean hasLoaded;
    public WidgetThemeAdapter gridAdapter;
    public WidgetThemeAdapter listAdapter;
    public boolean widgetLoadFailed;
    public String pendingWidget;
    public WidgetThemeGroup pendingThemes;
    public long lastAddWidgetTime;
    public final WidgetListAction homeScreenCallback = new WidgetListAction(this, (byte) 0);
    public final WidgetListAction resumeListener = new WidgetListAction(this, (byte) 1);
    public final WidgetListAction refreshRunnable = new WidgetListAction(this, (byte) 2);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.marwa.theme.win10.computer.theme.R.layout.fragment_store_list, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        TileFilter.initialize(requireContext());

        this.recyclerView = (RecyclerView) view.findViewById(com.marwa.theme.win10.computer.theme.R.id.rv_items);
        this.progressBar = (ProgressBar) view.findViewById(com.marwa.theme.win10.computer.theme.R.id.pb_loader);
        this.emptyView = (TextView) view.findViewById(com.marwa.theme.win10.computer.theme.R.id.tv_empty);

        gridAdapter = new WidgetThemeAdapter(this, (byte) 1);
        listAdapter = new WidgetThemeAdapter(this, (byte) 0);
        emptyView.setOnClickListener(new ViewClickListener(this, (byte) 8));

        backCallback = new BackCallback(this, (byte) 5);
        OnBackPressedDispatcher dispatcher = requireActivity().getOnBackPressedDispatcher();
        LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        if (lifecycleOwner != null) {
            dispatcher.addCallback(lifecycleOwner, backCallback);
            if (openThemeId != null) showTheme(openThemeId, null);
            else resetView();
            loadWidgets(false);
        } else {
            Errors.illegalState(this,
                    " when getView() is null i.e., before onCreateView() or after onDestroyView()",
                    "Can't access the Fragment View's LifecycleOwner for ");
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            openThemeId = savedInstanceState.getString("open_widget_theme");
            pendingWidget = savedInstanceState.getString("pending_widget");
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        recyclerView = null;
        gridAdapter = null;
        listAdapter = null;
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (backCallback != null) backCallback.setEnabled(false);
        AdState.listeners.remove(resumeListener);
    }

    @Override
    public final void onResume() {
        super.onResume();
        updateBackCallback();
        CopyOnWriteArrayList listeners = AdState.listeners;
        if (!listeners.contains(resumeListener)) {
            listeners.add(resumeListener);
        }
        addPendingWidget();
        Context ctx = requireContext();
        AppScope scope = TileFilter.scope;
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q && !(ctx instanceof Activity)) return;
        try {
            LocationFinder.update(ctx, false);
        } catch (Throwable th) {
            // failures here are ignored
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        if (openThemeId != null) outState.putString("open_widget_theme", openThemeId);
        if (pendingWidget != null) outState.putString("pending_widget", pendingWidget);
    }

    @Override
    public final void onStart() {
        super.onStart();
        WidgetListAction cb = this.homeScreenCallback;
        WidgetThemeManager tm = WidgetThemeManager.INSTANCE;
        cb.getClass();
        ListenerBridge bridge = new ListenerBridge(cb, (byte) 18);
        synchronized (WidgetThemeManager.lookupMap) {
            HashMap map = WidgetThemeManager.lookupMap;
            map.put(cb, bridge);
        }
        ThemeEvents.listeners.add(bridge);
    }

    @Override
    public final void onStop() {
        super.onStop();
        WidgetListAction cb = this.homeScreenCallback;
        WidgetThemeManager tm = WidgetThemeManager.INSTANCE;
        cb.getClass();
        ThemeChangeListener remove;
        synchronized (WidgetThemeManager.lookupMap) {
            HashMap map = WidgetThemeManager.lookupMap;
            remove = (ThemeChangeListener) map.remove(cb);
        }
        if (remove != null) {
            ThemeEvents.listeners.remove(remove);
        }
        View v = this.recyclerView;
        if (v != null) v.removeCallbacks(this.refreshRunnable);
    }

    public final void releasePreview(ThemePreviewView view) {
        Object tag = view.getTag(com.marwa.theme.win10.computer.theme.R.id.v_theme_preview);
        if (tag instanceof Target && isAdded()) {
            Glide.with(this).clear((Target) tag);
        }
        view.setTag(com.marwa.theme.win10.computer.theme.R.id.v_theme_preview, null);
        view.setWallpaper(null);
    }

    public final void loadWidgets(boolean refresh) {
        if (widgets.isEmpty() && pendingThemes == null) progressBar.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        loading = true;
        Context ctx = requireContext();
        LoadCallback callback = new LoadCallback(this, (byte) 21);
        WidgetThemeManager wtm = WidgetThemeManager.INSTANCE;
        Context appCtx = ctx.getApplicationContext();
        BuildersKt.launch(WidgetThemeManager.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new WidgetLoadTask(appCtx, refresh, callback, null));
    }

    public final void showTheme(String id, WidgetThemeGroup known) {
        if (this.recyclerView == null) return;
        this.openThemeId = id;
        loadedThemes = known;
        pendingThemes = null;
        updateBackCallback();
        emptyView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        this.recyclerView.setAdapter(listAdapter);
        listAdapter.notifyDataSetChanged();
        Context ctx2 = this.requireContext();
        ThemeCallback callback = new ThemeCallback(this, id, (byte) 7);
        WidgetThemeManager wtm = WidgetThemeManager.INSTANCE;
        id.getClass();
        Context appCtx = ctx2.getApplicationContext();
        BuildersKt.launch(WidgetThemeManager.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadTask(callback, appCtx, id, null, (byte) 5));
    }

    public final void resetView() {
        if (this.recyclerView == null) return;
        this.openThemeId = null;
        this.pendingWidget = null;
        this.pendingThemes = null;
        loadedThemes = null;
        this.updateBackCallback();
        progressBar.setVisibility(widgets.isEmpty() && loading ? View.VISIBLE : View.GONE);
        if (widgets.isEmpty() && !loading) {
            this.showEmptyMessage();
        } else if (!widgets.isEmpty() || !loading) {
            if (widgets.isEmpty()) this.showEmptyMessage();
            else emptyView.setVisibility(View.GONE);
        }
        this.recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 2));
        this.recyclerView.setAdapter(gridAdapter);
    }

    public final void showEmptyMessage() {
        emptyView.setText(widgetLoadFailed ? "Couldn't load the widget themes. Tap to try again." : "No widget themes yet. Tap to check again.");
        emptyView.setVisibility(View.VISIBLE);
    }

    public final void updateBackCallback() {
        BackCallback cb = backCallback;
        if (cb == null) return;
        // back handling is only active while a theme is open
        cb.setEnabled(openThemeId != null && isResumed());
    }

    public final void addPendingWidget() {
        String id = pendingWidget;
        if (id == null) return;
        if (!isAdded()) return;
        if (!isResumed()) return;
        if (AdState.isShowing) return;
        WidgetThemeGroup list = pendingThemes;
        if (list == null) list = loadedThemes;
        TileState tile = null;
        if (list != null) {
            List themes = (List) list.getWidgets();
            Iterator iterator = themes.iterator();
            while (iterator.hasNext()) {
                TileState item = (TileState) iterator.next();
                if (id.equals(item.id)) {
                    tile = item;
                }
            }
        }
        if (tile == null) return;
        pendingWidget = null;
        FragmentActivity c = getActivity();
        if (c == null) return;
        if (c.isFinishing()) return;

        int result = WidgetThemeManager.requestWidgetPin(c, tile);
        if (result != 1) {
            if (result != 2) return;
            byte duration = 0;
            String declined = "Your home screen declined to add the widget";
            Toast.makeText(c, declined, duration).show();
        } else {
            byte duration2 = 1;
            String noWidgetHost = "This phone's home screen doesn't let apps add widgets";
            Toast.makeText(c, noWidgetHost, duration2).show();
        }
    }

    public final void addWidget(TileState tile) {
        FragmentActivity ctx = this.getActivity();
        if (ctx == null) return;
        long now = SystemClock.elapsedRealtime();
        // ignore taps that come within 600 ms of the last one
        if (now - this.lastAddWidgetTime < 600) return;
        this.lastAddWidgetTime = now;
        boolean can = WidgetThemeManager.isPinRequestSupported(ctx);
        if (!can) {
            Toast.makeText(ctx, "This phone's home screen doesn't let apps add widgets", Toast.LENGTH_LONG).show();
            return;
        }
        pendingWidget = tile.id;
        if (ctx instanceof PurchaseActions) {
            PurchaseActions purchaseCtx = (PurchaseActions) ctx;
            WidgetListAction after = new WidgetListAction(this, (byte) 3);
            HomeActivity activity = (HomeActivity) purchaseCtx;
            activity.showInterstitialThen(after);
        } else {
            addPendingWidget();
        }
    }
}
