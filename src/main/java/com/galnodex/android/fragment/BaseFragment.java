package com.galnodex.android.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the app's fragments: each builds its view in onInitView, and its host hands on touch
 * events and notifications (such as the filter button) to the visible one.
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onInitView(inflater, container, savedInstanceState);
    }

    public abstract View onInitView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public void dispatchTouchEvent(MotionEvent ev) {
        // do nothing
    }

    public void dispatchNotification(int notifyName) {
        // do nothing
    }

}
