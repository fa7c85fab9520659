/*
 * Callbacks that report an image load keyed by a string: progress, the decoded bitmap, or failure.
 */
package com.galnodex.android.interfaces;

import android.graphics.Bitmap;

public interface ILoadImageCallback {

    void onLoadImageProgress(String key, long currSize, long totalSize);

    void onLoadImageComplete(String key, Bitmap bm);

    void onLoadImageError(String key);

}
