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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calroro.activities.HomeActivity;
import com.calroro.personalize.widgets.ThemePreviewView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WidgetThemeListFragment extends b11 {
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
    public final View r(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(com.marwa.theme.win10.computer.theme.R.layout.fragment_store_list, container, false);
    }

    @Override
    public final void A(View view, Bundle savedInstanceState) {
        TileFilter.init(F());

        this.recyclerView = (RecyclerView) view.findViewById(com.marwa.theme.win10.computer.theme.R.id.rv_items);
        this.progressBar = (ProgressBar) view.findViewById(com.marwa.theme.win10.computer.theme.R.id.pb_loader);
        this.emptyView = (TextView) view.findViewById(com.marwa.theme.win10.computer.theme.R.id.tv_empty);

        gridAdapter = new WidgetThemeAdapter(this, (byte) 1);
        listAdapter = new WidgetThemeAdapter(this, (byte) 0);
        emptyView.setOnClickListener(new ViewClickListener(this, (byte) 8));

        backCallback = new BackCallback(this, (byte) 5);
        eg2 dispatcher = E().getOnBackPressedDispatcher();
        k21 lifecycleOwner = this.f0;
        if (lifecycleOwner != null) {
            dispatcher.a(backCallback, lifecycleOwner);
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
    public final void q(Bundle savedInstanceState) {
        super.q(savedInstanceState);
        if (savedInstanceState != null) {
            openThemeId = savedInstanceState.getString("open_widget_theme");
            pendingWidget = savedInstanceState.getString("pending_widget");
        }
    }

    @Override
    public final void s() {
        this.U = true;
        recyclerView = null;
        gridAdapter = null;
        listAdapter = null;
    }

    @Override
    public final void v() {
        this.U = true;
        if (backCallback != null) backCallback.b(false);
        AdState.listeners.remove(resumeListener);
    }

    @Override
    public final void w() {
        this.U = true;
        updateBackCallback();
        CopyOnWriteArrayList listeners = AdState.listeners;
        if (!listeners.contains(resumeListener)) {
            listeners.add(resumeListener);
        }
        addPendingWidget();
        Context ctx = F();
        AppScope scope = TileFilter.scope;
        if (Build.VERSION.SDK_INT == 29 && !(ctx instanceof Activity)) return;
        try {
            LocationFinder.update(ctx, false);
        } catch (Throwable th) {
            // failures here are ignored
        }
    }

    @Override
    public final void x(Bundle outState) {
        if (openThemeId != null) outState.putString("open_widget_theme", openThemeId);
        if (pendingWidget != null) outState.putString("pending_widget", pendingWidget);
    }

    @Override
    public final void y() {
        this.U = true;
        WidgetListAction cb = this.homeScreenCallback;
        WidgetThemeManager tm = WidgetThemeManager.instance;
        cb.getClass();
        ListenerBridge bridge = new ListenerBridge(cb, (byte) 18);
        synchronized (WidgetThemeManager.lookupMap) {
            HashMap map = WidgetThemeManager.lookupMap;
            map.put(cb, bridge);
        }
        ThemeEvents.listeners.add(bridge);
    }

    @Override
    public final void z() {
        this.U = true;
        WidgetListAction cb = this.homeScreenCallback;
        WidgetThemeManager tm = WidgetThemeManager.instance;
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
        if (tag instanceof xb0 && k()) {
            com.bumptech.glide.a.b(e()).c(this).k((xb0) tag);
        }
        view.setTag(com.marwa.theme.win10.computer.theme.R.id.v_theme_preview, null);
        view.setWallpaper(null);
    }

    public final void loadWidgets(boolean refresh) {
        if (widgets.isEmpty() && pendingThemes == null) progressBar.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        loading = true;
        Context ctx = F();
        LoadCallback callback = new LoadCallback(this, (byte) 21);
        WidgetThemeManager wtm = WidgetThemeManager.instance;
        Context appCtx = ctx.getApplicationContext();
        y25.L(WidgetThemeManager.scope, null, null, new WidgetLoadTask(appCtx, refresh, callback, null), 3);
    }

    public final void showTheme(String id, WidgetThemeGroup known) {
        if (this.recyclerView == null) return;
        this.openThemeId = id;
        loadedThemes = known;
        pendingThemes = null;
        updateBackCallback();
        emptyView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        RecyclerView v = this.recyclerView;
        this.F();
        v.setLayoutManager(new LinearLayoutManager(1));
        RecyclerView v2 = this.recyclerView;
        WidgetThemeAdapter adp = listAdapter;
        v2.setAdapter(adp);
        adp.f();
        Context ctx2 = this.F();
        ThemeCallback callback = new ThemeCallback(this, id, (byte) 7);
        WidgetThemeManager wtm = WidgetThemeManager.instance;
        id.getClass();
        Context appCtx = ctx2.getApplicationContext();
        y25.L(WidgetThemeManager.scope, null, null, new LoadTask(callback, appCtx, id, null, (byte) 5), 3);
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
        RecyclerView v = this.recyclerView;
        Object inst = GridLayoutManager.P;
        this.F();
        v.setLayoutManager(new GridLayoutManager(2));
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
        cb.b(openThemeId != null && r >= 7);
    }

    public final void addPendingWidget() {
        String id = pendingWidget;
        if (id == null) return;
        if (!k()) return;
        int requiredState = 7;
        if (r < requiredState) return;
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
        e11 c = c();
        if (c == null) return;
        if (c.isFinishing()) return;

        int result = WidgetThemeManager.requestPin(c, tile);
        if (result != 1) {
            if (result != 2) return;
            byte duration = 0;
            String declined = "Your home screen declined to add the widget";
            PrefsUtil.makeText(c, duration, declined).show();
        } else {
            byte duration2 = 1;
            String noWidgetHost = "This phone's home screen doesn't let apps add widgets";
            PrefsUtil.makeText(c, duration2, noWidgetHost).show();
        }
    }

    public final void addWidget(TileState tile) {
        e11 ctx = this.c();
        if (ctx == null) return;
        long now = SystemClock.elapsedRealtime();
        // ignore taps that come within 600 ms of the last one
        if (now - this.lastAddWidgetTime < 600) return;
        this.lastAddWidgetTime = now;
        boolean can = WidgetThemeManager.canPinWidgets(ctx);
        if (!can) {
            PrefsUtil.makeText(ctx, 1, "This phone's home screen doesn't let apps add widgets").show();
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
