/*
 * Loads the user's bound quick-pay card once the host activity exists, shows its bank logo, name
 * and limits, and lets the user enter an amount to pay with it. initFastPay shows the shared
 * loading dialog and asks UserManager. The reply listener stores the card in mFastPay, which the
 * Next button needs before it will open FastPayDialog. A not-bound or waiting-for-confirmation
 * status shows FastPayErrorDialog instead, and closing that dialog switches ChargeActivity to tab
 * 1. The loading dialog is created in onCreate, hidden after every reply and dismissed in
 * onDestroy.
 */
package com.galnodex.android.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnodex.android.R;
import com.galnodex.android.activity.ChargeActivity;
import com.galnodex.android.api.FastPay;
import com.galnodex.android.api.Response;
import com.galnodex.android.base.GalnoDexApplication;
import com.galnodex.android.constant.FastBankStatus;
import com.galnodex.android.dialog.FastPayDialog;
import com.galnodex.android.dialog.FastPayErrorDialog;
import com.galnodex.android.manager.UserManager;
import com.galnodex.android.util.AppUtils;
import com.galnodex.android.util.DataUtils;
import com.galnodex.android.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FastPayFragment extends BaseFragment {
    private ImageView mImgBankLogo;
    private TextView mTxtBankName;
    private TextView mTxtFastPayLimitDesc;
    private EditText mEditFastPayAmount;
    private Button mBtnClearAmount;
    private Button mBtnNext;
    /**
     * Null until a successful reply arrives; while it is null, a valid amount on Next is silently
     * ignored.
     */
    private FastPay mFastPay;
    /**
     * Created in onCreate so that it exists before onActivityCreated calls initFastPay and shows
     * it.
     */
    private Dialog mProgressDialog;

    private UserManager.OnInitFastPayFinishedListener mOnInitFastPayFinishedListener = new UserManager.OnInitFastPayFinishedListener() {
        @Override
        public void OnInitFastPayFinished(Response response, FastPay fastPay) {
            // A reply that comes after the user has left finds no screen to fill.
            if (getActivity() == null) {
                return;
            }
            // Only a success replaces mFastPay, so a failed reply leaves any earlier card and its
            // limits in place.
            if (response.isSuccess()) {
                mFastPay = fastPay;
                String imageUrl = fastPay.getLogoPath();
                GalnoDexApplication.getImageManager().setImage(mImgBankLogo, imageUrl);
                mTxtBankName.setText(fastPay.getBankName());
                // The format string takes the month limit first and the once limit second, each
                // converted from cents to yuan text.
                mTxtFastPayLimitDesc.setText(getActivity().getString(R.string.fast_pay_limit,
                    DataUtils.convertToYuan(fastPay.getMonthLimit()),
                    DataUtils.convertToYuan(fastPay.getOnceLimit()))
                );
            } else if (TextUtils.equals(response.getCode(), FastBankStatus.NOT_BIND) ||
                TextUtils.equals(response.getCode(), FastBankStatus.WAIT_CONFIRM)) {
                // The status code is passed on so the dialog can tell the two handled states
                // apart.
                FastPayErrorDialog dialog = new FastPayErrorDialog(getActivity(), response.getCode());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.show();
                // The listener is attached after show(), and it fires only on dismissal, so that
                // order does not change the result.
                dialog.setOnDismissListener(mOnErrorDialogDismissListener);
            } else {
                // Every other failure code goes to the app's shared error handler.
                AppUtils.handleErrorResponse(getActivity(), response);
            }
            // hide() rather than dismiss() keeps the dialog reusable, and it runs on success and
            // on both failure paths.
            mProgressDialog.hide();
        }
    };

    /**
     * Casts the host to ChargeActivity, so this fragment must only be hosted there or the
     * dismissal will throw.
     */
    private DialogInterface.OnDismissListener mOnErrorDialogDismissListener =
        new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ((ChargeActivity) getActivity()).setCurrentTab(1);
            }
        };

    private View.OnClickListener mBtnClearAmountOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mEditFastPayAmount.setText("");
        }
    };

    private View.OnClickListener mBtnNextOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Trimmed so that surrounding spaces neither count as input nor reach the dialog.
            String fastPayAmount = mEditFastPayAmount.getText().toString().trim();
            // Empty, zero or unreadable input (such as a lone ".") only prompts for an amount.
            // Otherwise the yuan value is scaled to cents for the limit check, so "12.34" becomes
            // 1234. Until the card has loaded there is no limit to check against.
            if (TextUtils.isEmpty(fastPayAmount) || DataUtils.compareDouble(Utils.stringToDouble(fastPayAmount), 0) == 0) {
                AppUtils.showToast(getActivity(), R.string.input_pay_amount);
            } else if (mFastPay == null) {
                // The limit check after this line truncates toward zero, so 0.015 yuan counts as 1
                // cent, and an amount exactly equal to the once limit passes.
                return;
            } else if ((long)(Double.parseDouble(fastPayAmount)*100) > mFastPay.getOnceLimit()) {
                // entered amount is in yuan, the limit is in cents
                AppUtils.showToast(getActivity(), R.string.pay_amount_limit_error);
            } else {
                // The trimmed yuan string goes to the dialog unchanged, together with the card's
                // member bank id.
                FastPayDialog dialog = new FastPayDialog(getActivity(), mFastPay.getMemberBankId(), fastPayAmount);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.show();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity() must be attached here, since the dialog is built from the activity
        // context.
        mProgressDialog = AppUtils.createLoadingDialog(getActivity());
    }

    @Override
    public View onInitView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_fast_pay, container, false);
        mImgBankLogo = (ImageView) view.findViewById(R.id.img_bank_logo);
        mTxtBankName = (TextView) view.findViewById(R.id.txt_bank_name);
        mTxtFastPayLimitDesc = (TextView) view.findViewById(R.id.txt_fast_pay_limit_desc);
        mEditFastPayAmount = (EditText) view.findViewById(R.id.edit_fast_pay_amount);
        mBtnClearAmount = (Button) view.findViewById(R.id.btn_clear_amount);
        mBtnClearAmount.setOnClickListener(mBtnClearAmountOnClickListener);
        mBtnNext = (Button) view.findViewById(R.id.btn_next);
        mBtnNext.setOnClickListener(mBtnNextOnClickListener);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onInitView, so the listener always has its views ready when the reply comes
        // back.
        initFastPay();
    }

    @Override
    public void onDestroy() {
        // Final cleanup of the reusable dialog, so it does not outlive the fragment's window.
        mProgressDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void dispatchTouchEvent(MotionEvent ev) {
        // A new list on each touch, holding only the amount field, is passed to AppUtils with the
        // touch point to decide on the soft keyboard.
        List<View> viewList = new ArrayList<View>();
        viewList.add(mEditFastPayAmount);
        AppUtils.checkNeedHideSoftInput(getActivity(), (int) ev.getX(), (int) ev.getY(), viewList);
    }

    private void initFastPay() {
        // The request carries no parameters, so the map stays empty.
        Map<String, Object> datas = new HashMap<String, Object>();
        // Shown before the request so that the listener's hide() always comes after it.
        mProgressDialog.show();
        GalnoDexApplication.getUserManager().initFastPay(datas, mOnInitFastPayFinishedListener);
    }
}
