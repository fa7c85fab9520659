package com.galnodex.android;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Replaces Robolectric's TabHost fake, so the real TabHost draws its tabs and they can be clicked.
 */
@Implements(TabHost.class)
public class RealTabHostShadow extends ShadowViewGroup {
}
