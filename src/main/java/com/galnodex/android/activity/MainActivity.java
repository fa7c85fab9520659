/*
 * Builds a tab host whose five tabs each start an activity. It selects the tab named by the
 * "index" extra at launch and again whenever a new intent arrives, and it opens the login screen
 * over the account tab when no user is logged in. At start it asks the common manager for the
 * latest version. When the server's version code is higher, a dialog offers to download the
 * package through the download manager, shows percent progress, and hands the finished file to the
 * system installer through a FileProvider URI.
 */
package com.galnodex.android.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.widget.TabHost;
import android.widget.TextView;

import com.galnodex.android.R;
import com.galnodex.android.api.Response;
import com.galnodex.android.api.VersionInfo;
import com.galnodex.android.base.GalnoDexApplication;
import com.galnodex.android.interfaces.IDownloadListener;
import com.galnodex.android.manager.CommonManager;
import com.galnodex.android.util.AppUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The launcher: five tabs, each an activity (0 home, 1 withfund, 2 loans, 3 help, 4 my
 * account), following the "index" extra. It also checks for a new version at start.
 */
public class MainActivity extends TabActivity {

    /**
     * Position of ProfileActivity in TAB_CLASSES; the tab listener compares the current tab with
     * it.
     */
    public static final int TAB_PROFILE = 4;

    /**
     * Parallel to TAB_CLASSES: entry i labels tab i, and each tab's tag is i as a string.
     */
    private static final int[] TAB_LABELS = { R.string.tab_home, R.string.tab_withfund,
            R.string.tab_loan, R.string.tab_help, R.string.tab_profile };
    private static final Class<?>[] TAB_CLASSES = { HomeActivity.class, WithfundActivity.class,
            LoanActivity.class, HelpActivity.class, ProfileActivity.class };

    private TabHost mTabHost;
    private ProgressDialog mDownloadDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mTabHost = (TabHost) findViewById(android.R.id.tabhost);
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < TAB_CLASSES.length; i++) {
            TextView indicator = (TextView) inflater.inflate(R.layout.layout_main_tab,
                    mTabHost.getTabWidget(), false);
            indicator.setText(TAB_LABELS[i]);
            mTabHost.addTab(mTabHost.newTabSpec(String.valueOf(i)).setIndicator(indicator)
                    .setContent(new Intent(this, TAB_CLASSES[i])));
        }
        mTabHost.setOnTabChangedListener(mOnTabChangeListener);
        // The home tab (created by the first addTab) is laid out before another tab is shown,
        // so its news fragments exist when its replies arrive.
        final int index = getIntent().getIntExtra("index", 0);
        mTabHost.post(new Runnable() {
            @Override
            public void run() {
                mTabHost.setCurrentTab(index);
            }
        });

        checkUpdate();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest launch; unlike onCreate, the switch
        // here is immediate, because the home tab was already laid out when the activity was
        // created.
        setIntent(intent);
        mTabHost.setCurrentTab(intent.getIntExtra("index", 0));
    }

    @Override
    protected void onDestroy() {
        // The dialog exists only after the user has accepted an update, hence the null check.
        if (mDownloadDialog != null) {
            mDownloadDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * The account tab needs a logged-in user.
     */
    private TabHost.OnTabChangeListener mOnTabChangeListener = new TabHost.OnTabChangeListener() {
        @Override
        public void onTabChanged(String tabId) {
            // Runs on every tab change, so each switch to the account tab while logged out opens
            // the login screen again; the tab itself stays selected.
            if (mTabHost.getCurrentTab() == TAB_PROFILE
                    && !GalnoDexApplication.getConfigManager().isLogined()) {
                startActivity(new Intent(MainActivity.this, LoginActivity.class));
            }
        }
    };

    private int getVersionCode() {
        try {
            // Returns 0 when the package lookup fails, so any positive server version code then
            // counts as newer.
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    private void checkUpdate() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("versionCode", getVersionCode());
        params.put("osType", "android");
        GalnoDexApplication.getCommonManager().checkUpdate(params, mOnCheckUpdateFinishedListener);
    }

    private CommonManager.OnCheckUpdateFinishedListener mOnCheckUpdateFinishedListener =
            new CommonManager.OnCheckUpdateFinishedListener() {
        @Override
        public void onCheckUpdateFinished(Response response, final VersionInfo versionInfo) {
            // A failed check is silent: the app works on with the version it has.
            if (!response.isSuccess() || isFinishing()
                    || versionInfo.getVersionCode() <= getVersionCode()) {
                // Also returns for an activity that is closing, where a dialog cannot be shown,
                // and for a server version equal to or lower than the installed one, e.g. 12
                // against an installed 12.
                return;
            }
            new AlertDialog.Builder(MainActivity.this)
                    .setTitle(getString(R.string.update_title, versionInfo.getVersionName()))
                    .setMessage(versionInfo.getDescription())
                    .setPositiveButton(R.string.update_now, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only the positive button starts the download; cancel just closes the
                            // dialog, and this launch does not ask again.
                            download(versionInfo.getUrl());
                        }
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .show();
        }
    };

    private void download(String url) {
        mDownloadDialog = new ProgressDialog(this);
        mDownloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mDownloadDialog.setMessage(getString(R.string.update_downloading));
        // Not cancelable and capped at 100 to match the percent values from onProgress; only
        // onComplete or onError close it.
        mDownloadDialog.setCancelable(false);
        mDownloadDialog.setMax(100);
        mDownloadDialog.show();
        // The package is written under the app's internal files directory, which the installer can
        // reach only through the FileProvider URI built in onComplete.
        String filePath = new File(getFilesDir(), "update/galnodex.apk").getAbsolutePath();
        GalnoDexApplication.getDownloadManager().download(url, filePath, mDownloadListener);
    }

    private IDownloadListener mDownloadListener = new IDownloadListener() {
        @Override
        public void onProgress(String url, long currSize, long totalSize) {
            if (totalSize > 0) {
                // The product is computed in long before the cast, e.g. 3 MB done of 12 MB gives
                // 25; an unknown or zero total leaves the bar where it is.
                mDownloadDialog.setProgress((int) (currSize * 100 / totalSize));
            }
        }

        @Override
        public void onComplete(String url, String filePath) {
            mDownloadDialog.dismiss();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The authority has to match a FileProvider declared for the app, and the read grant
            // lets the installer open the content URI.
            intent.setDataAndType(FileProvider.getUriForFile(MainActivity.this,
                    "com.galnodex.android.fileprovider", new File(filePath)),
                    "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        }

        @Override
        public void onError(String url) {
            // Closes the dialog and reports the failure in a toast; no retry is offered.
            mDownloadDialog.dismiss();
            AppUtils.showToast(MainActivity.this, R.string.update_failed);
        }
    };

}
