/*
 * Three Robolectric shadows that let a TabActivity's tabs run real embedded activities. Host and
 * Spec add no methods of their own. Manager keeps every tab's controller by id, in the order the
 * tabs were started, plus the one tab currently shown. startActivity switches tabs and resumes the
 * incoming one; the dispatch methods pass the parent's resume, pause and destroy on to the tabs.
 * getCurrentActivity is null until the first startActivity call and again after dispatchDestroy.
 */
package com.ixsalix.app;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.Window;
import android.widget.TabHost;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Android's host part of a TabActivity, which Robolectric leaves out: the framework's own TabHost runs (in place of
 * Robolectric's recording stand-in), and the LocalActivityManager starts each tab's activity embedded, as the system
 * does for an ActivityGroup: created as the group's child, started and resumed, its window's view put in the tab
 * content.
 * Use with @Config(shadows = {HostTabs.Host.class, HostTabs.Spec.class, HostTabs.Manager.class}).
 */
public final class HostTabs {
    /**
     * Not instantiable; only the nested shadow classes are used.
     */
    private HostTabs() {
    }

    @Implements(TabHost.class)
    public static class Host extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }

    @Implements(LocalActivityManager.class)
    public static class Manager {
        /**
         * Keyed by tab id. Insertion order is the order dispatchDestroy tears the tabs down in.
         */
        private final Map<String, ActivityController<? extends Activity>> started = new LinkedHashMap<>();
        /**
         * The tab last brought to the front; null before any tab is started and after
         * dispatchDestroy.
         */
        private ActivityController<? extends Activity> current;
        @RealObject
        private LocalActivityManager real;

        @Implementation
        protected Window startActivity(String id, Intent intent) {
            ActivityController<? extends Activity> c = started.get(id);
            // Reselecting the tab already shown returns its window without any lifecycle change.
            if (c == current && c != null) return c.get().getWindow();
            // The outgoing tab is paused only if it is resumed, so a tab already paused along with
            // its parent is not paused twice.
            if (current != null && current.get().isResumed()) current.pause();
            if (c == null) {
                try {
                    Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                    c = Robolectric.buildActivity(cls, intent);
                    // The child's parent is the group activity held in LocalActivityManager's
                    // mParent field, so getParent() on the tab returns it.
                    Shadows.shadowOf(c.get()).setParent(ReflectionHelpers.getField(real, "mParent"));
                    // Only create, start and postCreate happen here. Resume follows below for new
                    // and returning tabs alike; a returning tab was only paused, so resume alone
                    // brings it back.
                    c.create().start().postCreate(null);
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                started.put(id, c);
            }
            current = c.resume();
            return c.get().getWindow();
        }

        @Implementation
        protected Activity getCurrentActivity() {
            return current == null ? null : current.get();
        }

        @Implementation
        protected Activity getActivity(String id) {
            ActivityController<? extends Activity> c = started.get(id);
            return c == null ? null : c.get();
        }

        @Implementation
        protected void dispatchResume() {
            // Resumed only when not already resumed, avoiding a double resume.
            if (current != null && !current.get().isResumed()) current.resume();
        }

        @Implementation
        protected void dispatchPause(boolean finishing) {
            // Mirrors the parent's pause onto the shown tab only; tabs in the background were
            // already paused when they were switched away.
            if (current != null && current.get().isResumed()) current.pause();
        }

        @Implementation
        protected void dispatchDestroy(boolean finishing) {
            // Every started tab is torn down, not just the current one: paused if resumed, then
            // stopped and destroyed. The map is then cleared, so a later startActivity builds
            // fresh activities.
            for (ActivityController<? extends Activity> c : started.values()) {
                if (c.get().isResumed()) c.pause();
                c.stop().destroy();
            }
            started.clear();
            current = null;
        }
    }
}
