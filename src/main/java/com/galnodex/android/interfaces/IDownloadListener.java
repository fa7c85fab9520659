/*
 * Callbacks for one URL's download: byte progress, the saved file path, or failure.
 */
package com.galnodex.android.interfaces;

public interface IDownloadListener {

    void onProgress(String url, long currSize, long totalSize);

    void onComplete(String url, String filePath);

    void onError(String url);

}
