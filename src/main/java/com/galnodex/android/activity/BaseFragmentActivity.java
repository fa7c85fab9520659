package com.galnodex.android.activity;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the screens that host fragments.
 */
public class BaseFragmentActivity extends FragmentActivity {

}
