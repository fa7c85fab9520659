/*
 * Shows the signed-in user's account settings, reloading them from the user manager each time the
 * screen returns to the foreground. A shared loading dialog covers that request and the logout
 * request, and each is hidden by its callback. The settings callback stores the result in
 * mSetting, fills the text fields and switches rows, dividers and account buttons on or off
 * according to the verification and password flags. Click handlers mostly open other screens, and
 * the phone and withdraw-password recovery handlers pass the mobile number from the last loaded
 * settings. Logout clears back to the main screen on success.
 */
package com.galnodex.android.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnodex.android.R;
import com.galnodex.android.api.Response;
import com.galnodex.android.api.Setting;
import com.galnodex.android.base.GalnoDexApplication;
import com.galnodex.android.constant.AuthStatus;
import com.galnodex.android.manager.UserManager;
import com.galnodex.android.util.AppUtils;
import com.galnodex.android.util.DataUtils;

public class SettingActivity extends BaseActivity {
    /**
     * Starts as an empty Setting so the nickname and mobile click handlers have an object to read
     * before the first response arrives, and is replaced by each successful load.
     */
    private Setting mSetting;

    private TextView mTxtName;
    private TextView mTxtMember;
    private TextView mTxtCurrentBalance;
    private TextView mTxtNetAssets;
    private TextView mTxtNickname;
    private TextView mTxtMobile;
    private TextView mTxtRecommender;

    /**
     * Divider views that sit beside the matching rows. They are hidden and shown with the same
     * conditions as their rows so no stray divider is left when a row disappears.
     */
    private View mViewLineCard;
    private View mViewLineGroup;
    private View mViewLineSet;
    private View mViewLineModify;
    private View mViewLineFind;

    private Button mBtnAccountAuth;
    private Button mBtnAccountCharge;
    private Button mBtnAccountWithdraw;
    private LinearLayout mBtnNickname;
    private LinearLayout mBtnCard;
    private LinearLayout mBtnGroup;
    private LinearLayout mBtnAutomate;
    private LinearLayout mBtnModifyPhone;
    private LinearLayout mBtnModifyPassword;
    private LinearLayout mBtnSetWithdraw;
    private LinearLayout mBtnModifyWithdraw;
    private LinearLayout mBtnFindWithdraw;
    private LinearLayout mBtnUnion;

    /**
     * One loading dialog shared by the settings request and logout. It is created in onCreate,
     * hidden by the callbacks and dismissed in onDestroy.
     */
    private Dialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        mSetting = new Setting();

        ImageView btnBack = (ImageView) findViewById(R.id.btn_back);
        btnBack.setOnClickListener(mBtnBackOnClickListener);

        mTxtName = (TextView) findViewById(R.id.txt_name);
        mTxtMember = (TextView) findViewById(R.id.txt_member);
        mTxtCurrentBalance = (TextView) findViewById(R.id.txt_current_balance);
        mTxtNetAssets = (TextView) findViewById(R.id.txt_net_assets);
        mTxtNickname = (TextView) findViewById(R.id.txt_nickname);
        mTxtMobile = (TextView) findViewById(R.id.txt_mobile);
        mTxtRecommender = (TextView) findViewById(R.id.txt_recommender);

        mViewLineCard = findViewById(R.id.view_line_card);
        mViewLineGroup = findViewById(R.id.view_line_group);
        mViewLineSet = findViewById(R.id.view_line_set);
        mViewLineModify = findViewById(R.id.view_line_modify);
        mViewLineFind = findViewById(R.id.view_line_find);

        mBtnAccountAuth = (Button) findViewById(R.id.btn_account_auth);
        mBtnAccountAuth.setOnClickListener(mBtnAuthOnClickListener);

        mBtnAccountCharge = (Button) findViewById(R.id.btn_account_charge);
        mBtnAccountCharge.setOnClickListener(mBtnChargeOnClickListener);

        mBtnAccountWithdraw = (Button) findViewById(R.id.btn_account_withdraw);
        mBtnAccountWithdraw.setOnClickListener(mBtnWithdrawOnClickListener);

        mBtnNickname = (LinearLayout) findViewById(R.id.btn_nickname);
        mBtnNickname.setOnClickListener(mBtnNicknameOnClickListener);

        mBtnCard = (LinearLayout) findViewById(R.id.btn_card);
        mBtnCard.setOnClickListener(mBtnCardOnClickListener);

        mBtnGroup = (LinearLayout) findViewById(R.id.btn_group);
        mBtnGroup.setOnClickListener(mBtnGroupOnClickListener);

        mBtnAutomate = (LinearLayout) findViewById(R.id.btn_automate);
        mBtnAutomate.setOnClickListener(mBtnAutomateOnClickListener);

        mBtnModifyPhone = (LinearLayout) findViewById(R.id.btn_modify_phone);
        mBtnModifyPhone.setOnClickListener(mBtnModifyPhoneOnClickListener);

        mBtnModifyPassword = (LinearLayout) findViewById(R.id.btn_modify_password);
        mBtnModifyPassword.setOnClickListener(mBtnModifyPasswordOnClickListener);

        mBtnSetWithdraw = (LinearLayout) findViewById(R.id.btn_set_withdraw);
        mBtnSetWithdraw.setOnClickListener(mBtnSetWithdrawOnClickListener);

        mBtnModifyWithdraw = (LinearLayout) findViewById(R.id.btn_modify_withdraw);
        mBtnModifyWithdraw.setOnClickListener(mBtnModifyWithdrawOnClickListener);

        mBtnFindWithdraw = (LinearLayout) findViewById(R.id.btn_find_withdraw);
        mBtnFindWithdraw.setOnClickListener(mBtnFindWithdrawOnClickListener);

        mBtnUnion = (LinearLayout) findViewById(R.id.btn_union);
        mBtnUnion.setOnClickListener(mBtnUnionOnClickListener);

        Button btnLogout = (Button) findViewById(R.id.btn_logout);
        btnLogout.setOnClickListener(mBtnLogoutOnClickListener);

        // Must exist before onResume runs, because getSetting shows it on every resume.
        mProgressDialog = AppUtils.createLoadingDialog(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloading here rather than in onCreate means changes made in screens opened from this
        // one, such as a new nickname or a verified card, show up on return.
        getSetting();
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the activity goes away, because a dialog still attached to a destroyed
        // activity leaks its window.
        mProgressDialog.dismiss();
        super.onDestroy();
    }

    private void getSetting() {
        mProgressDialog.show();
        // The result comes back through mOnGetSettingFinishedListener, which hides the dialog on
        // both success and failure.
        GalnoDexApplication.getUserManager().getSetting(mOnGetSettingFinishedListener);
    }

    /**
     * The listener fields are set by field initializers, which run when the activity is
     * constructed, so they already exist when onCreate assigns them to the views.
     */
    private View.OnClickListener mBtnBackOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };

    private View.OnClickListener mBtnAuthOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(SettingActivity.this, VerifyNameActivity.class);
            startActivity(intent);
        }
    };

    private View.OnClickListener mBtnChargeOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(SettingActivity.this, ChargeActivity.class);
            startActivity(intent);
        }
    };

    private View.OnClickListener mBtnWithdrawOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(SettingActivity.this, WithdrawActivity.class);
            startActivity(intent);
        }
    };

    private View.OnClickListener mBtnNicknameOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // A nickname can only be set once. The editor opens only when the loaded nickname is
            // null or empty (TextUtils.isEmpty treats both as empty), and otherwise a toast
            // explains that one already exists.
            if (TextUtils.isEmpty(mSetting.getNickName())) {
                Intent intent = new Intent(SettingActivity.this, EditNicknameActivity.class);
                startActivity(intent);
            } else {
                AppUtils.showToast(SettingActivity.this, R.string.nickname_exist_tip);
            }
        }
    };

    private View.OnClickListener mBtnCardOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(SettingActivity.this, VerifyCardActivity.class);
            startActivity(intent);
        }
    };

    /**
     * This row is visible only after ID card validation and before group validation, as set in the
     * settings callback.
     */
    private View.OnClickListener mBtnGroupOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(SettingActivity.this, VerifyCardActivity.class);
            startActivity(intent);
        }
    };

    private View.OnClickListener mBtnAutomateOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(SettingActivity.this, AutomateActivity.class);
            startActivity(intent);
        }
    };

    private View.OnClickListener mBtnModifyPhoneOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(SettingActivity.this, ModifyPhoneActivity.class);
            // Passes the mobile number from the most recently loaded settings under the key
            // "mobile".
            intent.putExtra("mobile", mSetting.getMobile());
            startActivity(intent);
        }
    };

    private View.OnClickListener mBtnModifyPasswordOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(SettingActivity.this, ModifyPasswordActivity.class);
            startActivity(intent);
        }
    };

    private View.OnClickListener mBtnSetWithdrawOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(SettingActivity.this, WithdrawPasswordSetActivity.class);
            startActivity(intent);
        }
    };

    private View.OnClickListener mBtnModifyWithdrawOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(SettingActivity.this, WithdrawPasswordModifyActivity.class);
            startActivity(intent);
        }
    };

    private View.OnClickListener mBtnFindWithdrawOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(SettingActivity.this, WithdrawPasswordFindActivity.class);
            // Uses the same "mobile" extra as the phone change screen, taken from the last loaded
            // settings.
            intent.putExtra("mobile", mSetting.getMobile());
            startActivity(intent);
        }
    };

    private View.OnClickListener mBtnUnionOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(SettingActivity.this, UnionActivity.class);
            startActivity(intent);
        }
    };

    private View.OnClickListener mBtnLogoutOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The dialog stays up on success until this activity finishes. On failure the logout
            // callback hides it.
            mProgressDialog.show();

            GalnoDexApplication.getUserManager().logout(mOnLogoutFinishedListener);
        }
    };

    private UserManager.OnLogoutFinishedListener mOnLogoutFinishedListener = new UserManager.OnLogoutFinishedListener() {
        @Override
        public void onLogoutFinished(Response response) {
            if (response.isSuccess()) {
                AppUtils.showToast(SettingActivity.this, response.getMessage());

                // 跳转到首页
                Intent intent = new Intent(SettingActivity.this, MainActivity.class);
                // With CLEAR_TOP plus SINGLE_TOP, if MainActivity is already in the task, every
                // activity above it is removed and the existing instance receives this intent
                // through onNewIntent instead of being recreated. The "index" extra of 0 is passed
                // along.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("index", 0);
                startActivity(intent);
                // Finishing here removes the settings screen even if MainActivity was not already
                // in the task.
                finish();
            } else {
                AppUtils.handleErrorResponse(SettingActivity.this, response);
                // Hidden only on failure. On success the activity finishes and onDestroy dismisses
                // the dialog.
                mProgressDialog.hide();
            }
        }
    };

    private UserManager.OnGetSettingFinishedListener mOnGetSettingFinishedListener = new UserManager.OnGetSettingFinishedListener() {
        @Override
        public void onGetSettingFinished(Response response, Setting setting) {
            if (response.isSuccess()) {
                // Kept so the later click handlers read the nickname and mobile from the latest
                // response.
                mSetting = setting;

                // The card row shows until the ID card is validated. The group row shows only
                // between ID card validation and group validation: for example, idCard true and
                // group false gives card GONE and group VISIBLE, while both true hides both. The
                // set-password row and the modify and find rows are mutually exclusive on
                // hasSetTransPwd.
                mBtnCard.setVisibility(setting.isIdCardValidate() ? View.GONE : View.VISIBLE);
                mBtnGroup.setVisibility(setting.isIdCardValidate() && !setting.isGroupValidate() ? View.VISIBLE : View.GONE);
                mBtnSetWithdraw.setVisibility(setting.hasSetTransPwd() ? View.GONE : View.VISIBLE);
                mBtnModifyWithdraw.setVisibility(setting.hasSetTransPwd() ? View.VISIBLE : View.GONE);
                mBtnFindWithdraw.setVisibility(setting.hasSetTransPwd() ? View.VISIBLE : View.GONE);

                // Each divider repeats its row's condition exactly, so a row and its line always
                // appear or disappear together.
                mViewLineCard.setVisibility(setting.isIdCardValidate() ? View.GONE : View.VISIBLE);
                mViewLineGroup.setVisibility(setting.isIdCardValidate() && !setting.isGroupValidate() ? View.VISIBLE : View.GONE);
                mViewLineSet.setVisibility(setting.hasSetTransPwd() ? View.GONE : View.VISIBLE);
                mViewLineModify.setVisibility(setting.hasSetTransPwd() ? View.VISIBLE : View.GONE);
                mViewLineFind.setVisibility(setting.hasSetTransPwd() ? View.VISIBLE : View.GONE);

                // TextUtils.equals accepts null, so a missing status counts as not authenticated.
                // That shows the auth button and hides charge and withdraw.
                boolean isAuth = TextUtils.equals(setting.getMemberInfoStatus(), AuthStatus.AUTH);
                mBtnAccountAuth.setVisibility(isAuth ? View.GONE : View.VISIBLE);
                mBtnAccountCharge.setVisibility(isAuth ? View.VISIBLE : View.GONE);
                mBtnAccountWithdraw.setVisibility(isAuth ? View.VISIBLE : View.GONE);

                mTxtName.setText(setting.getName());
                // The member id is formatted into the account_number string resource rather than
                // shown bare.
                mTxtMember.setText(getString(R.string.account_number, setting.getMemberId()));
                // Both amounts go through the shared currency formatter so they display in the
                // same style.
                mTxtCurrentBalance.setText(DataUtils.convertCurrencyFormat(SettingActivity.this, setting.getCurrBalance()));
                mTxtNetAssets.setText(DataUtils.convertCurrencyFormat(SettingActivity.this, setting.getNetAssets()));
                mTxtNickname.setText(setting.getNickName());
                mTxtMobile.setText(setting.getMobile());
                mTxtRecommender.setText(setting.getRecomenderCode());
            } else {
                // On failure the fields, visibility and mSetting all keep the values from the
                // previous successful load, if there was one.
                AppUtils.handleErrorResponse(SettingActivity.this, response);
            }

            // Reached on both branches, so the dialog shown by getSetting never stays up after a
            // response.
            mProgressDialog.hide();
        }
    };
}
