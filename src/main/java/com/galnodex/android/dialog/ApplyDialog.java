/*
 * Asks the user to confirm entering a match and sends the request. Confirm puts the match id into
 * a request map, shows the loading dialog and calls the withfund manager's applyMatch, and the
 * listener field then handles the response. On success it shows the message, opens the user's
 * match list and, when the host is the match detail screen, finishes that screen too. On failure
 * the response goes to the common error handler. Cancel closes the dialog without any request.
 */
package com.galnodex.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galnodex.android.R;
import com.galnodex.android.activity.MatchDetailActivity;
import com.galnodex.android.activity.MyMatchActivity;
import com.galnodex.android.api.Response;
import com.galnodex.android.base.GalnoDexApplication;
import com.galnodex.android.manager.WithfundManager;
import com.galnodex.android.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

public class ApplyDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private String mMatchName;
    private long mMatchId;
    private Dialog mProgressDialog;
    private TextView mTxtApplyDialogTitle;
    private Button mBtnConfirm;
    private Button mBtnCancel;

    /**
     * Callback for the apply request; both branches close this dialog, and only the success branch
     * also navigates.
     */
    private WithfundManager.OnApplyMatchFinishedListener mOnApplyMatchFinishedListener = new WithfundManager.OnApplyMatchFinishedListener() {
        @Override
        public void onApplyMatchFinished(Response response) {
            if (response.isSuccess()) {
                AppUtils.showToast(mContext, response.getMessage());

                Intent intent = new Intent(mContext, MyMatchActivity.class);
                mContext.startActivity(intent);
                dismiss();

                // Compares by simple class name, so only a host whose class is named exactly
                // MatchDetailActivity is finished; any other host stays open under the newly
                // started match list.
                if (TextUtils.equals(mContext.getClass().getSimpleName(),
                        "MatchDetailActivity")) {
                    MatchDetailActivity activity = (MatchDetailActivity) mContext;
                    activity.finish();
                }
            } else {
                AppUtils.handleErrorResponse(mContext, response);
                dismiss();
            }

            // Runs after both branches, which both close this dialog, so the loading dialog is
            // dismissed with it.
            mProgressDialog.dismiss();
        }
    };

    public ApplyDialog(Context context, String matchName, long matchId) {
        super(context);
        mContext = context;
        mMatchName = matchName;
        mMatchId = matchId;
        // One loading dialog per ApplyDialog. It is shown on the request and dismissed by the
        // listener.
        mProgressDialog = AppUtils.createLoadingDialog(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_apply);

        mTxtApplyDialogTitle = (TextView) findViewById(R.id.txt_apply_dialog_title);
        // The match name fills the placeholder in the title's format string.
        mTxtApplyDialogTitle.setText(mContext.getString(R.string.apply_dialog_title, mMatchName));

        mBtnCancel = (Button) findViewById(R.id.btn_cancel);
        mBtnCancel.setOnClickListener(this);

        mBtnConfirm = (Button) findViewById(R.id.btn_confirm);
        mBtnConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                applyMatch();
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    private void applyMatch() {
        Map<String, Object> datas = new HashMap<>();
        // The id is boxed as a Long and is the only field the request carries.
        datas.put("matchId", mMatchId);

        // Shown before the request starts. Only the finished listener dismisses it.
        mProgressDialog.show();
        GalnoDexApplication.getWithfundManager().applyMatch(datas, mOnApplyMatchFinishedListener);
    }
}
