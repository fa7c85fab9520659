/*
 * Confirms adding a quick-payment bank card. It shows the bank name with the formatted card
 * number. On confirm it starts the card-verification screen for a result, passing the bank, the
 * raw card number and a not-bound status, then closes itself. Cancel only closes the dialog. The
 * hosting context must be an AddFastBankActivity, because the result goes back to it under its
 * VERIFY_BANK_CARD request code.
 */
package com.galnodex.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galnodex.android.R;
import com.galnodex.android.activity.AddFastBankActivity;
import com.galnodex.android.activity.VerifyBankCardActivity;
import com.galnodex.android.api.Bank;
import com.galnodex.android.constant.FastBankStatus;
import com.galnodex.android.util.NumberUtils;

public class AddFastBankDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private Bank mBank;
    private String mBankCardNo;
    private TextView mTxtBankInfo;
    private Button mBtnConfirm;
    private Button mBtnCancel;

    public AddFastBankDialog(Context context, Bank bank, String bankCardNo) {
        super(context);
        mContext = context;
        mBank = bank;
        mBankCardNo = bankCardNo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_add_fast_bank);

        mTxtBankInfo = (TextView) findViewById(R.id.txt_bank_info);
        // The formatted number is for display only; the intent carries the unformatted
        // mBankCardNo.
        mTxtBankInfo.setText(mContext.getString(R.string.bank_info, mBank.getBankName(),
                NumberUtils.formatBankCardNo(mBankCardNo)));

        mBtnCancel = (Button) findViewById(R.id.btn_cancel);
        mBtnCancel.setOnClickListener(this);

        mBtnConfirm = (Button) findViewById(R.id.btn_confirm);
        mBtnConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                verifyBankCard();
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    private void verifyBankCard() {
        // Cast so that startActivityForResult delivers the result to the activity's
        // onActivityResult; any other context type throws ClassCastException here.
        AddFastBankActivity activity = (AddFastBankActivity) mContext;

        Intent intent = new Intent(mContext,
                VerifyBankCardActivity.class);
        intent.putExtra("bank", mBank);
        intent.putExtra("bankCardNo", mBankCardNo);
        intent.putExtra("fastBankStatus", FastBankStatus.NOT_BIND);

        activity.startActivityForResult(intent, AddFastBankActivity.VERIFY_BANK_CARD);

        // Dismissed right after the launch, so the dialog is gone when verification returns to the
        // activity.
        dismiss();
    }
}
