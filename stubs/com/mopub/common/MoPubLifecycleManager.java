// Stand-in for the MoPub SDK (not the real SDK): forwards one activity's lifecycle to the listeners added for it.
package com.mopub.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.function.Consumer;

public class MoPubLifecycleManager implements Application.ActivityLifecycleCallbacks {
    private static final Map<Activity, MoPubLifecycleManager> managers = new WeakHashMap<>();

    private final Set<LifecycleListener> listeners = new LinkedHashSet<>();

    public static synchronized MoPubLifecycleManager getInstance(Activity activity) {
        MoPubLifecycleManager manager = managers.get(activity);
        if (manager == null) {
            manager = new MoPubLifecycleManager();
            managers.put(activity, manager);
            activity.registerActivityLifecycleCallbacks(manager);
        }
        return manager;
    }

    public void addLifecycleListener(LifecycleListener listener) {
        listeners.add(listener);
    }

    private void each(Consumer<LifecycleListener> call) {
        // A copy, so a listener may add listeners while being called.
        for (LifecycleListener l : new ArrayList<>(listeners)) call.accept(l);
    }

    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        each(l -> l.onCreate(activity));
    }

    @Override public void onActivityStarted(Activity activity) {
        each(l -> l.onStart(activity));
    }

    @Override public void onActivityResumed(Activity activity) {
        each(l -> l.onResume(activity));
    }

    @Override public void onActivityPaused(Activity activity) {
        each(l -> l.onPause(activity));
    }

    @Override public void onActivityStopped(Activity activity) {
        each(l -> l.onStop(activity));
    }

    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // No lifecycle listener method matches saving state.
    }

    @Override public void onActivityDestroyed(Activity activity) {
        each(l -> l.onDestroy(activity));
        activity.unregisterActivityLifecycleCallbacks(this);
        synchronized (MoPubLifecycleManager.class) {
            managers.remove(activity);
        }
    }
}
