/*
 * Each tab id maps to one ActivityController that is kept for the life of the shadow.
 * startActivity builds a tab's activity on first use and reuses it afterwards, pausing the tab
 * shown before when a different id comes in. getCurrentActivity and getActivity read the same map.
 * The host's dispatch calls are empty, so the host's own pause and resume never reach the tabs.
 */
package com.galnodex.android;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.Window;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashMap;
import java.util.Map;

/**
 * The host's part of MainActivity's tabs: on a device LocalActivityManager starts each tab's
 * activity through ActivityThread, which Robolectric does not set up. Here each tab's activity
 * is created by Robolectric instead; as on a device, the tab left is paused and the tab shown
 * is resumed.
 */
@Implements(LocalActivityManager.class)
public class LocalActivityManagerShadow {

    /**
     * Entries are only added, never removed, so a tab's activity and its state outlive every
     * switch away from it.
     */
    private final Map<String, ActivityController<? extends Activity>> mControllers =
            new HashMap<String, ActivityController<? extends Activity>>();
    /**
     * Null until the first startActivity call; from then on it is always a key of mControllers,
     * since it is set only after the map holds that id.
     */
    private String mCurrentId;

    @Implementation
    protected Window startActivity(String id, Intent intent) {
        // On the first call nothing is paused; starting the id already shown pauses nothing
        // either.
        if (mCurrentId != null && !mCurrentId.equals(id)) {
            mControllers.get(mCurrentId).pause();
        }
        ActivityController<? extends Activity> controller = mControllers.get(id);
        if (controller == null) {
            controller = Robolectric.buildActivity(activityClass(intent), intent);
            // A new tab runs create, start, postCreate and resume, so it is resumed when first
            // shown.
            controller.create().start().postCreate(null).resume();
            mControllers.put(id, controller);
        } else if (!id.equals(mCurrentId)) {
            controller.resume();
        }
        mCurrentId = id;
        return controller.get().getWindow();
    }

    @Implementation
    protected Activity getCurrentActivity() {
        // Null before any tab has been started.
        return mCurrentId == null ? null : mControllers.get(mCurrentId).get();
    }

    @Implementation
    protected Activity getActivity(String id) {
        ActivityController<? extends Activity> controller = mControllers.get(id);
        return controller == null ? null : controller.get();
    }

    @Implementation
    protected void dispatchResume() {
    }

    @Implementation
    protected void dispatchPause(boolean finishing) {
    }

    @Implementation
    protected void dispatchStop() {
    }

    @Implementation
    protected void dispatchDestroy(boolean finishing) {
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // The intent must name a component class; a ClassNotFoundException is rethrown
            // unchecked, so startActivity need declare nothing.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
