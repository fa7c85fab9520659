package com.galnodex.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galnodex.android.R;

import java.io.File;

/**
 * Shows what will be shared (title, body, link) and, on the share button, opens the system
 * chooser with an ACTION_SEND intent: text "body url", the title as subject and the image file
 * as a JPEG stream. setShareContent must be called before show().
 */
public class ShareDialog extends Dialog {
    private Context mContext;
    private String mTitle;
    private String mBody;
    private String mImagePath;
    private String mUrl;
    private TextView mTxtName;
    private TextView mTxtDesc;
    private TextView mTxtCode;
    private Button mBtnShare;
    private Button mBtnCancel;

    private View.OnClickListener mBtnShareOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_SUBJECT, mTitle);
            intent.putExtra(Intent.EXTRA_TEXT, mBody + " " + mUrl);
            // Without a readable image file only the text is shared.
            if (mImagePath != null && new File(mImagePath).exists()) {
                intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(mContext,
                        "com.galnodex.android.fileprovider", new File(mImagePath)));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setType("image/jpeg");
            } else {
                intent.setType("text/plain");
            }
            mContext.startActivity(Intent.createChooser(intent, mTitle));
            dismiss();
        }
    };

    private View.OnClickListener mBtnCancelOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    public ShareDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_share);

        mTxtName = (TextView) findViewById(R.id.txt_name);
        mTxtName.setText(mTitle);
        mTxtDesc = (TextView) findViewById(R.id.txt_desc);
        mTxtDesc.setText(mBody);
        mTxtCode = (TextView) findViewById(R.id.txt_code);
        mTxtCode.setText(mUrl);

        mBtnShare = (Button) findViewById(R.id.btn_share);
        mBtnShare.setOnClickListener(mBtnShareOnClickListener);
        mBtnCancel = (Button) findViewById(R.id.btn_cancel);
        mBtnCancel.setOnClickListener(mBtnCancelOnClickListener);
    }

    /**
     * @param imagePath path of a local JPEG file sent along as the stream
     */
    public void setShareContent(String title, String body, String imagePath, String url) {
        mTitle = title;
        mBody = body;
        mImagePath = imagePath;
        mUrl = url;
    }
}
