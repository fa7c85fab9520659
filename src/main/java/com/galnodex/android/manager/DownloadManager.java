/*
 * Downloads URLs to files on a fixed pool of five worker threads and reports back through
 * IDownloadListener. download wraps the request in a DownloadTask and queues a job. The job
 * prepares the target directory, sends a GET through HttpManager and streams a 200 body to the
 * file, posting PROGRESS, SUCCESS or FAILED messages along the way. InternalHandler receives those
 * messages and calls the matching DownloadTask dispatch method, so listener callbacks run on the
 * Looper of the thread that called onInit. onInit must run first, on a thread that has a Looper;
 * onExit stops the pool from accepting more downloads.
 */
package com.galnodex.android.manager;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.galnodex.android.base.GalnoDexApplication;
import com.galnodex.android.http.HttpException;
import com.galnodex.android.http.HttpResponseProxy;
import com.galnodex.android.interfaces.IDownloadListener;
import com.galnodex.android.interfaces.IManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpStatus;

public class DownloadManager implements IManager {

    private static final int PROGRESS = 1;
    private static final int SUCCESS = 2;
    private static final int FAILED = 3;

    private static final int MAX_THREADS = 5;
    /**
     * Bytes per read, so one progress message is posted for each chunk of up to 1024 bytes.
     */
    private static final int READ_LENGTH = 1024;

    /**
     * Bundle keys that carry the PROGRESS message's byte counts from the worker to the handler.
     */
    private static final String KEY_CURRENT_SIZE = "current_size";
    private static final String KEY_TOTAL_SIZE = "total_size";

    private HttpManager mHttpManager;

    private ExecutorService mExecutorService;
    private InternalHandler mHandler;

    public void onInit() {
        mHttpManager = GalnoDexApplication.getHttpManager();
        mExecutorService = Executors.newFixedThreadPool(MAX_THREADS);
        mHandler = new InternalHandler();
    }

    @Override
    public void onExit() {
        // Downloads already queued still run; later download calls are rejected by the executor
        // with RejectedExecutionException.
        mExecutorService.shutdown();
    }

    public void download(final String url, final String filePath, final IDownloadListener listener) {
        final DownloadTask downloadTask = new DownloadTask(url, filePath, listener);

        mExecutorService.execute(new Runnable() {

            @Override
            public void run() {
                // The path must contain '/', and everything before the last one is the directory;
                // for example, /sdcard/app/x.apk gives /sdcard/app.
                int index = downloadTask.getFilePath().lastIndexOf("/");
                File fileDir = new File(downloadTask.getFilePath().substring(0, index));

                if (!fileDir.exists()) {
                    // Another download may create the same directory at the same moment.
                    if (!fileDir.mkdirs() && !fileDir.isDirectory()) {
                        mHandler.obtainMessage(FAILED, downloadTask).sendToTarget();
                        return;
                    }
                }

                // Catches a path whose parent already exists as a regular file.
                if (!fileDir.isDirectory()) {
                    mHandler.obtainMessage(FAILED, downloadTask).sendToTarget();
                    return;
                }

                InputStream is = null;
                FileOutputStream fos = null;

                try {
                    HttpResponseProxy response = mHttpManager.sendGetRequest(downloadTask.getUrl());

                    int statusCode = response.getStatusCode();
                    // Is -1 when the server gives no length and 0 when there is no body; it is
                    // passed to onProgress unchanged.
                    long totalSize = response.getContentLength();
                    is = response.asStream();

                    // Any other status throws below and ends in FAILED without the target file
                    // being opened, so an existing file at that path is left intact.
                    if (statusCode == HttpStatus.SC_OK) {
                        File file = new File(downloadTask.getFilePath());
                        // With append set to false, any existing file is truncated before writing.
                        fos = new FileOutputStream(file, false);
                        byte[] tmp = new byte[READ_LENGTH];
                        int size = 0;
                        long currSize = 0;

                        while ((size = is.read(tmp)) > 0) {
                            fos.write(tmp, 0, size);

                            // obtain message
                            currSize += size;

                            // Each chunk posts its own message with the counts in its own Bundle,
                            // so the handler receives them in order.
                            Message msg = mHandler.obtainMessage(PROGRESS, downloadTask);
                            Bundle data = msg.getData();
                            data.putLong(KEY_CURRENT_SIZE, currSize);
                            data.putLong(KEY_TOTAL_SIZE, totalSize);
                            msg.sendToTarget();
                        }

                        // Closed here, before SUCCESS is posted, so the file is complete when
                        // onComplete runs; the close in finally then does nothing more.
                        fos.flush();
                        fos.close();

                        mHandler.obtainMessage(SUCCESS, downloadTask).sendToTarget();

                    } else {
                        throw new HttpException("StatusCode : " + statusCode);
                    }

                } catch (Exception e) {
                    // Every failure ends here, including a null body stream, a network error or a
                    // disk error; a partly written file is not deleted.
                    mHandler.obtainMessage(FAILED, downloadTask).sendToTarget();

                } finally {
                    // Close errors are only printed, because SUCCESS or FAILED has already been
                    // posted.
                    try {
                        if (is != null) {
                            is.close();
                        }
                        if (fos != null) {
                            fos.close();
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Handles messages on its Looper's thread; messages from one worker arrive in the order they
     * were sent, so progress always comes before SUCCESS.
     */
    private static class InternalHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            DownloadTask downloadTask = (DownloadTask) msg.obj;

            switch (msg.what) {
                case PROGRESS: {
                    Bundle data = msg.getData();
                    long currentSize = data.getLong(KEY_CURRENT_SIZE);
                    long totalSize = data.getLong(KEY_TOTAL_SIZE);
                    downloadTask.dispatchProgerss(currentSize, totalSize);
                    break;
                }

                case SUCCESS: {
                    downloadTask.dispatchSuccess();
                    break;
                }

                case FAILED: {
                    downloadTask.dispatchFailed();
                    break;
                }

                default:
                    break;
            }
        }

    }

    /**
     * Travels as each message's obj, carrying the URL, the target path and the listener, so the
     * handler can call back without any shared state.
     */
    private class DownloadTask {

        private String mUrl;
        private String mFilePath;
        private IDownloadListener mListener;

        public DownloadTask(String url, String filePath, IDownloadListener listener) {
            mUrl = url;
            mFilePath = filePath;
            mListener = listener;
        }

        public String getUrl() {
            return mUrl;
        }

        public String getFilePath() {
            return mFilePath;
        }

        public void dispatchSuccess() {
            mListener.onComplete(mUrl, mFilePath);
        }

        public void dispatchFailed() {
            mListener.onError(mUrl);
        }

        public void dispatchProgerss(long currentSize, long totalSize) {
            mListener.onProgress(mUrl, currentSize, totalSize);
        }

    }

}
