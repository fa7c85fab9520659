/*
 * Loads file and http(s) images into ImageViews on a pool of three worker threads, keeping decoded
 * bitmaps in a memory cache limited by byte size. onInit must run before setImage, because it
 * creates the executor, the main-thread handler and the cache. setImage tags the view with the uri
 * and shows a cached bitmap at once. Otherwise a worker decodes the image, caches it and posts it
 * to the main thread, where it is shown only if the view's tag still holds that uri.
 */
package com.galnodex.android.manager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import com.galnodex.android.base.GalnoDexApplication;
import com.galnodex.android.http.HttpResponseProxy;
import com.galnodex.android.interfaces.IManager;
import com.galnodex.android.util.Scheme;

import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images from http(s) or file uris into ImageViews off the main thread, keeping the
 * decoded bitmaps in a memory cache.
 */
public class ImageManager implements IManager {

    private static final int MAX_THREADS = 3;
    /**
     * Budget in bytes, because sizeOf counts bytes: a 500x500 ARGB_8888 bitmap takes 1,000,000
     * bytes, about a quarter of it.
     */
    private static final int CACHE_SIZE = 4 * 1024 * 1024;

    private ExecutorService mExecutorService;
    private Handler mHandler;
    private LruCache<String, Bitmap> mCache;

    public void onInit() {
        mExecutorService = Executors.newFixedThreadPool(MAX_THREADS);
        mHandler = new Handler(Looper.getMainLooper());
        mCache = new LruCache<String, Bitmap>(CACHE_SIZE) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    @Override
    public void onExit() {
        // Queued loads still run, but a later setImage call is rejected by the shut-down executor.
        mExecutorService.shutdown();
    }

    /**
     * An empty uri leaves the view as it is. The view shows the last uri asked for, whatever
     * order the loads finish in.
     */
    public void setImage(final ImageView view, final String uri) {
        // The tag is set before the empty check, so an older pending load for this view no longer
        // matches and cannot overwrite it.
        view.setTag(uri);
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        Bitmap cached = mCache.get(uri);
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        mExecutorService.execute(new Runnable() {

            @Override
            public void run() {
                final Bitmap bitmap = loadBitmap(uri);
                if (bitmap == null) {
                    return;
                }
                // Cached even if the view has moved on, so a later request for this uri is a hit.
                mCache.put(uri, bitmap);
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        // The view may have been given another uri while this one loaded.
                        if (uri.equals(view.getTag())) {
                            view.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    private static Bitmap loadBitmap(String uri) {
        try {
            String scheme = Scheme.ofUri(uri);
            if (Scheme.FILE.equals(scheme)) {
                return BitmapFactory.decodeFile(Scheme.crop(Scheme.FILE, uri));
            }
            if (Scheme.HTTP.equals(scheme) || Scheme.HTTPS.equals(scheme)) {
                HttpResponseProxy response = GalnoDexApplication.getHttpManager().sendGetRequest(uri);
                InputStream is = response.asStream();
                try {
                    return BitmapFactory.decodeStream(is);
                } finally {
                    // Runs even when decoding throws.
                    is.close();
                }
            }
        } catch (Exception e) {
            // An image that cannot be had leaves the view as it is.
        }
        // Reached for other schemes, for a bitmap that cannot be decoded and for any caught
        // exception; setImage then leaves the view unchanged.
        return null;
    }

}
