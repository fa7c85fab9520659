/*
 * Shows the signed-in user's account settings screen. It fetches a Setting through UserManager,
 * fills in name, member number, nickname, mobile and referral code, and shows or hides rows by
 * identity, group, transaction-password and fast-pay-bank state. Each row click opens another
 * activity; some clicks pick their target, or pass extras, from the last fetched Setting held in
 * mSetting. The fetch runs when the view is built and again on every resume, so edits made in
 * those activities show up on return. Logout shows the loading dialog, asks UserManager to log
 * out, and on success returns to MainActivity's first page.
 */
package com.galnodex.android.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnodex.android.R;
import com.galnodex.android.activity.AddFastBankActivity;
import com.galnodex.android.activity.AutomateActivity;
import com.galnodex.android.activity.EditNicknameActivity;
import com.galnodex.android.activity.MainActivity;
import com.galnodex.android.activity.ModifyPasswordActivity;
import com.galnodex.android.activity.ModifyPhoneActivity;
import com.galnodex.android.activity.UnionActivity;
import com.galnodex.android.activity.VerifyBankCardActivity;
import com.galnodex.android.activity.VerifyCardActivity;
import com.galnodex.android.activity.WithdrawPasswordFindActivity;
import com.galnodex.android.activity.WithdrawPasswordModifyActivity;
import com.galnodex.android.activity.WithdrawPasswordSetActivity;
import com.galnodex.android.api.Response;
import com.galnodex.android.api.Setting;
import com.galnodex.android.base.GalnoDexApplication;
import com.galnodex.android.constant.FastBankStatus;
import com.galnodex.android.manager.UserManager;
import com.galnodex.android.util.AppUtils;

public class SettingFragment extends Fragment {
    /**
     * Holds the latest Setting from a successful fetch. The click handlers read it, so until the
     * first reply arrives they see the blank Setting created in onCreateView.
     */
    private Setting mSetting;
    /**
     * Root view kept in a field. onCreateView inflates only while this is null and otherwise hands
     * back the same instance.
     */
    private View mView;
    private TextView mTxtName;
    private TextView mTxtMember;
    private TextView mTxtNickname;
    private TextView mTxtMobile;
    private TextView mTxtRecommender;
    private LinearLayout mBtnNickname;
    private LinearLayout mBtnCard;
    private LinearLayout mBtnGroup;
    private LinearLayout mBtnAutomate;
    private LinearLayout mBtnModifyPhone;
    private LinearLayout mBtnModifyPassword;
    private LinearLayout mBtnSetWithdraw;
    private LinearLayout mBtnModifyWithdraw;
    private LinearLayout mBtnFindWithdraw;
    private LinearLayout mBtnAddFastCard;
    private LinearLayout mBtnUnion;
    /**
     * Divider views paired with rows. Each one is shown or hidden by the same rule as its row in
     * the fetch reply.
     */
    private View mViewLineCard;
    private View mViewLineGroup;
    private View mViewLineSet;
    private View mViewLineModify;
    private View mViewLineFind;
    /**
     * Loading dialog, created once in onCreate, shown for logout and dismissed in onDestroy.
     */
    private Dialog mProgressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mProgressDialog = AppUtils.createLoadingDialog(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_setting, container, false);
        }
        // Starts from an empty Setting so the handlers have an object to read before getSetting's
        // reply replaces it.
        mSetting = new Setting();
        mTxtName = (TextView)mView.findViewById(R.id.txt_name);
        mTxtMember = (TextView)mView.findViewById(R.id.txt_member);
        mTxtNickname = (TextView)mView.findViewById(R.id.txt_nickname);
        mTxtMobile = (TextView)mView.findViewById(R.id.txt_mobile);
        mTxtRecommender = (TextView)mView.findViewById(R.id.txt_recommender);
        mViewLineCard = mView.findViewById(R.id.view_line_card);
        mViewLineGroup = mView.findViewById(R.id.view_line_group);
        mViewLineSet = mView.findViewById(R.id.view_line_set);
        mViewLineModify = mView.findViewById(R.id.view_line_modify);
        mViewLineFind = mView.findViewById(R.id.view_line_find);
        mBtnNickname = (LinearLayout)mView.findViewById(R.id.btn_nickname);
        mBtnNickname.setOnClickListener(mBtnNicknameOnClickListener);
        mBtnCard = (LinearLayout)mView.findViewById(R.id.btn_card);
        mBtnCard.setOnClickListener(mBtnCardOnClickListener);
        mBtnGroup = (LinearLayout)mView.findViewById(R.id.btn_group);
        mBtnGroup.setOnClickListener(mBtnGroupOnClickListener);
        mBtnAutomate = (LinearLayout)mView.findViewById(R.id.btn_automate);
        mBtnAutomate.setOnClickListener(mBtnAutomateOnClickListener);
        mBtnModifyPhone = (LinearLayout)mView.findViewById(R.id.btn_modify_phone);
        mBtnModifyPhone.setOnClickListener(mBtnModifyPhoneOnClickListener);
        mBtnModifyPassword = (LinearLayout)mView.findViewById(R.id.btn_modify_password);
        mBtnModifyPassword.setOnClickListener(mBtnModifyPasswordOnClickListener);
        mBtnSetWithdraw = (LinearLayout)mView.findViewById(R.id.btn_set_withdraw);
        mBtnSetWithdraw.setOnClickListener(mBtnSetWithdrawOnClickListener);
        mBtnModifyWithdraw = (LinearLayout)mView.findViewById(R.id.btn_modify_withdraw);
        mBtnModifyWithdraw.setOnClickListener(mBtnModifyWithdrawOnClickListener);
        mBtnFindWithdraw = (LinearLayout)mView.findViewById(R.id.btn_find_withdraw);
        mBtnFindWithdraw.setOnClickListener(mBtnFindWithdrawOnClickListener);
        mBtnAddFastCard = (LinearLayout)mView.findViewById(R.id.btn_add_fast_card);
        mBtnAddFastCard.setOnClickListener(mBtnAddFastCardOnClickListener);
        mBtnUnion = (LinearLayout)mView.findViewById(R.id.btn_union);
        mBtnUnion.setOnClickListener(mBtnUnionOnClickListener);
        // Kept as a local because nothing but its listener is needed after setup.
        Button btnLogout = (Button)mView.findViewById(R.id.btn_logout);
        btnLogout.setOnClickListener(mBtnLogoutOnClickListener);
        // First fetch. onResume fires another right after. Each successful reply overwrites
        // mSetting and the views, so whichever reply arrives last is what the screen shows.
        getSetting();
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs every time the screen comes back into view, for example after an edit activity
        // finishes, so the rows and texts reflect changes made there.
        getSetting();
    }

    @Override
    public void onDestroy() {
        // Ties the dialog's lifetime to the fragment so it is not left on screen after the
        // fragment is destroyed.
        mProgressDialog.dismiss();
        super.onDestroy();
    }

    private OnClickListener mBtnNicknameOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // TextUtils.isEmpty treats null and "" alike, so the editor opens only when no
            // nickname exists. Once one is set, the user gets a tip toast instead.
            if (TextUtils.isEmpty(mSetting.getNickName())) {
                Intent intent = new Intent(getActivity(), EditNicknameActivity.class);
                startActivity(intent);
            } else {
                AppUtils.showToast(getActivity(), R.string.nickname_exist_tip);
            }
        }

    };

    private OnClickListener mBtnCardOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View arg0) {
            Intent intent = new Intent(getActivity(), VerifyCardActivity.class);
            startActivity(intent);
        }
    };

    private OnClickListener mBtnGroupOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View arg0) {
            // The identity row and the group row both open VerifyCardActivity. The visibility
            // rules in the fetch reply decide which row offers it.
            Intent intent = new Intent(getActivity(), VerifyCardActivity.class);
            startActivity(intent);
        }
    };

    private OnClickListener mBtnAutomateOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(getActivity(), AutomateActivity.class);
            startActivity(intent);
        }
    };

    private OnClickListener mBtnModifyPhoneOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View arg0) {
            Intent intent = new Intent(getActivity(), ModifyPhoneActivity.class);
            // Passes the current mobile under the "mobile" key, so the next screen has it without
            // fetching again.
            intent.putExtra("mobile", mSetting.getMobile());
            startActivity(intent);
        }
    };

    private OnClickListener mBtnModifyPasswordOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View arg0) {
            Intent intent = new Intent(getActivity(), ModifyPasswordActivity.class);
            startActivity(intent);
        }
    };

    private OnClickListener mBtnSetWithdrawOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View arg0) {
            Intent intent = new Intent(getActivity(), WithdrawPasswordSetActivity.class);
            startActivity(intent);
        }
    };

    private OnClickListener mBtnModifyWithdrawOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View arg0) {
            Intent intent = new Intent(getActivity(), WithdrawPasswordModifyActivity.class);
            startActivity(intent);
        }
    };

    private OnClickListener mBtnFindWithdrawOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View arg0) {
            Intent intent = new Intent(getActivity(), WithdrawPasswordFindActivity.class);
            // Same "mobile" extra as the phone-change screen, taken from the last fetched Setting.
            intent.putExtra("mobile", mSetting.getMobile());
            startActivity(intent);
        }
    };

    private OnClickListener mBtnAddFastCardOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Chooses by fast-pay status. NOT_BIND opens the add-card flow, and WAIT_CONFIRM opens
            // card verification with that status passed along. Any other status does nothing on
            // click.
            if (TextUtils.equals(mSetting.getFastPayBankStatus(), FastBankStatus.NOT_BIND)) {
                Intent intent = new Intent(getActivity(), AddFastBankActivity.class);
                startActivity(intent);
            } else if (TextUtils.equals(mSetting.getFastPayBankStatus(), FastBankStatus.WAIT_CONFIRM)){
                Intent intent = new Intent(getActivity(), VerifyBankCardActivity.class);
                intent.putExtra("fastBankStatus", FastBankStatus.WAIT_CONFIRM);
                startActivity(intent);
            }
        }
    };

    private OnClickListener mBtnUnionOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(getActivity(), UnionActivity.class);
            startActivity(intent);
        }
    };

    private OnClickListener mBtnLogoutOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View arg0) {
            // Shown before the request and hidden in mOnLogoutFinishedListener once the reply
            // arrives.
            mProgressDialog.show();
            GalnoDexApplication.getUserManager().logout(mOnLogoutFinishedListener);
        }

    };

    private UserManager.OnLogoutFinishedListener mOnLogoutFinishedListener = new UserManager.OnLogoutFinishedListener() {
        @Override
        public void onLogoutFinished(Response response) {
            // A reply that comes after the user has left finds no screen to fill.
            if (getActivity() == null) {
                return;
            }
            mProgressDialog.hide();
            if (response.isSuccess()) {
                AppUtils.showToast(getActivity(), response.getMessage());
                Intent intent = new Intent(getActivity(), MainActivity.class);
                // CLEAR_TOP with SINGLE_TOP makes Android drop the activities above an existing
                // MainActivity and deliver this intent to it rather than start a new one. The
                // "index" extra of 0 selects its first page.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("index", 0);
                startActivity(intent);
            } else {
                // A failed logout leaves the user on this screen and hands the response to the
                // shared error handler.
                AppUtils.handleErrorResponse(getActivity(), response);
            }
        }
    };

    /**
     * Asynchronous: the result comes back only through mOnGetSettingFinishedListener. This method
     * shows no dialog of its own.
     */
    private void getSetting() {
        GalnoDexApplication.getUserManager().getSetting(mOnGetSettingFinishedListener);
    }

    private UserManager.OnGetSettingFinishedListener mOnGetSettingFinishedListener = new UserManager.OnGetSettingFinishedListener() {
        @Override
        public void onGetSettingFinished(Response response, Setting detail) {
            // A reply that comes after the user has left finds no screen to fill.
            if (getActivity() == null) {
                return;
            }
            if (response.isSuccess()) {
                mSetting = detail;
                // Worked case: identity verified but group not gives card row hidden, group row
                // shown. Identity unverified gives card row shown and group row hidden, whatever
                // the group flag says.
                mBtnCard.setVisibility(detail.isIdCardValidate() ? View.GONE : View.VISIBLE);
                mBtnGroup.setVisibility(detail.isIdCardValidate() && !detail.isGroupValidate()
                        ? View.VISIBLE : View.GONE);
                // The transaction-password rows are mutually exclusive. Without a password only
                // the set row shows; with one, the modify and find rows show instead.
                mBtnSetWithdraw.setVisibility(detail.hasSetTransPwd() ? View.GONE : View.VISIBLE);
                mBtnModifyWithdraw.setVisibility(detail.hasSetTransPwd() ? View.VISIBLE : View.GONE);
                mBtnFindWithdraw.setVisibility(detail.hasSetTransPwd() ? View.VISIBLE : View.GONE);
                // The fast-card row needs an authed config first. After that it hides only when
                // the status equals BINDED, so NOT_BIND, WAIT_CONFIRM or any other value keeps it
                // visible.
                if (!GalnoDexApplication.getConfigManager().isAuthed()) {
                    mBtnAddFastCard.setVisibility(View.GONE);
                } else if (TextUtils.equals(detail.getFastPayBankStatus(), FastBankStatus.BINDED)) {
                    mBtnAddFastCard.setVisibility(View.GONE);
                } else {
                    mBtnAddFastCard.setVisibility(View.VISIBLE);
                }
                // The dividers repeat the row rules above line for line, so a hidden row never
                // leaves a stray separator.
                mViewLineCard.setVisibility(detail.isIdCardValidate() ? View.GONE : View.VISIBLE);
                mViewLineGroup.setVisibility(detail.isIdCardValidate() && !detail.isGroupValidate()
                        ? View.VISIBLE : View.GONE);
                mViewLineSet.setVisibility(detail.hasSetTransPwd() ? View.GONE : View.VISIBLE);
                mViewLineModify.setVisibility(detail.hasSetTransPwd() ? View.VISIBLE : View.GONE);
                mViewLineFind.setVisibility(detail.hasSetTransPwd() ? View.VISIBLE : View.GONE);
                mTxtName.setText(detail.getName());
                // The member id goes in as the format argument of the account_number string
                // resource, not as raw text.
                mTxtMember.setText(getString(R.string.account_number, detail.getMemberId()));
                mTxtNickname.setText(detail.getNickName());
                mTxtMobile.setText(detail.getMobile());
                mTxtRecommender.setText(detail.getRecomenderCode());
            } else {
                // On failure mSetting and the views keep their previous contents, and the response
                // goes to the shared error handler.
                AppUtils.handleErrorResponse(getActivity(), response);
            }

        }
    };

}
