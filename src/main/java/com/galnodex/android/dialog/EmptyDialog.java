/*
 * Shows a single message, taken from the string resource passed in and rendered as HTML, in a
 * plain dialog layout.
 */
package com.galnodex.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.galnodex.android.R;

public class EmptyDialog extends Dialog {
    private Context mContext;
    private int mResId;
    private TextView mTxtEmptyDialog;

    public EmptyDialog(Context context, int resId) {
        super(context);
        mContext = context;
        mResId = resId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_empty);

        mTxtEmptyDialog = (TextView) findViewById(R.id.txt_empty_dialog);
        // mResId must name a string resource; it is resolved only when the dialog is first
        // created, and getString throws Resources.NotFoundException for an unknown id.
        mTxtEmptyDialog.setText(Html.fromHtml(mContext.getString(mResId)));
    }
}
