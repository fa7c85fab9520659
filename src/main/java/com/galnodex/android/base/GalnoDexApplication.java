/*
 * Android application object that, in onCreate, builds each manager once, runs its onInit, and
 * parks it in a static field that the static getters return from then on. Managers are set up in a
 * fixed sequence, and each getter returns null if called before its line in onCreate has run.
 * Alongside, an instance-level map lets screens hand objects to each other through setParam and
 * getParam on the instance that getInstance returns.
 */
package com.galnodex.android.base;

import android.app.Application;

import com.galnodex.android.manager.CommonManager;
import com.galnodex.android.manager.ConfigManager;
import com.galnodex.android.manager.DownloadManager;
import com.galnodex.android.manager.HttpManager;
import com.galnodex.android.manager.ImageManager;
import com.galnodex.android.manager.LoanManager;
import com.galnodex.android.manager.TradeManager;
import com.galnodex.android.manager.UnionManager;
import com.galnodex.android.manager.UserManager;
import com.galnodex.android.manager.WithfundManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Creates one instance of each manager at start and hands them out; also keeps in-memory params
 * that screens pass to each other.
 */
public class GalnoDexApplication extends Application {

    /**
     * Assigned once in onCreate and null before then.
     */
    private static GalnoDexApplication sInstance;

    private static HttpManager sHttpManager;
    private static ConfigManager sConfigManager;
    private static ImageManager sImageManager;
    private static DownloadManager sDownloadManager;
    private static UserManager sUserManager;
    private static LoanManager sLoanManager;
    private static WithfundManager sWithfundManager;
    private static TradeManager sTradeManager;
    private static CommonManager sCommonManager;
    private static UnionManager sUnionManager;

    /**
     * Plain HashMap with no locking; a repeated key replaces the earlier value, nothing is ever
     * removed, and getParam returns null both for an absent key and for a stored null.
     */
    private Map<String, Object> mParams = new HashMap<String, Object>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any manager exists, so code run from a manager's onInit can already reach the
        // application through getInstance.
        sInstance = this;

        // HttpManager and ConfigManager first: the other managers read them in onInit.
        sHttpManager = new HttpManager();
        sHttpManager.onInit();
        sConfigManager = new ConfigManager();
        sConfigManager.onInit();
        // Checked only after ConfigManager.onInit has run, so default headers are set up at start
        // only when the login check passes; otherwise this call is skipped here.
        if (sConfigManager.isLogined()) {
            sHttpManager.initDefaultHeaders();
        }

        // Each remaining manager is built and initialised in turn before the next one is created.
        sImageManager = new ImageManager();
        sImageManager.onInit();
        sDownloadManager = new DownloadManager();
        sDownloadManager.onInit();
        sUserManager = new UserManager();
        sUserManager.onInit();
        sLoanManager = new LoanManager();
        sLoanManager.onInit();
        sWithfundManager = new WithfundManager();
        sWithfundManager.onInit();
        sTradeManager = new TradeManager();
        sTradeManager.onInit();
        sCommonManager = new CommonManager();
        sCommonManager.onInit();
        sUnionManager = new UnionManager();
        sUnionManager.onInit();
    }

    public static GalnoDexApplication getInstance() {
        return sInstance;
    }

    public static HttpManager getHttpManager() {
        return sHttpManager;
    }

    public static ConfigManager getConfigManager() {
        return sConfigManager;
    }

    public static ImageManager getImageManager() {
        return sImageManager;
    }

    public static DownloadManager getDownloadManager() {
        return sDownloadManager;
    }

    public static UserManager getUserManager() {
        return sUserManager;
    }

    public static LoanManager getLoanManager() {
        return sLoanManager;
    }

    public static WithfundManager getWithfundManager() {
        return sWithfundManager;
    }

    public static TradeManager getTradeManager() {
        return sTradeManager;
    }

    public static CommonManager getCommonManager() {
        return sCommonManager;
    }

    public static UnionManager getUnionManager() {
        return sUnionManager;
    }

    public void setParam(String key, Object value) {
        mParams.put(key, value);
    }

    public Object getParam(String key) {
        return mParams.get(key);
    }

}
