package com.galnodex.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Base of the plain screens, with the photo helpers of the verification screens.
 */
public class BaseActivity extends Activity {

    private static final String PHOTO_DIR = "photos";
    private static final String FILE_PROVIDER = "com.galnodex.android.fileprovider";

    /**
     * Starts the camera for a result and returns the path its photo will be written to.
     */
    protected String openImageCapture(Activity activity, int requestCode) {
        File file = newPhotoFile(activity);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, FILE_PROVIDER, file));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
        return file.getAbsolutePath();
    }

    protected void openPhotoLibrary(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Copies the picked picture into the app's files, since a content uri has no path of its
     * own, and returns that copy's path; null when it cannot be read.
     */
    protected String getFilePath(Context context, Uri uri) {
        File file = newPhotoFile(context);
        try {
            InputStream is = context.getContentResolver().openInputStream(uri);
            OutputStream os = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int length;
                while ((length = is.read(buffer)) > 0) {
                    os.write(buffer, 0, length);
                }
            } finally {
                is.close();
                os.close();
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    private static File newPhotoFile(Context context) {
        File dir = new File(context.getFilesDir(), PHOTO_DIR);
        dir.mkdirs();
        return new File(dir, System.currentTimeMillis() + ".jpg");
    }

}
