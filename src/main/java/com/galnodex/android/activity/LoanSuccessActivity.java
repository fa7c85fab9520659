package com.galnodex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnodex.android.R;
import com.galnodex.android.api.LoanResult;
import com.galnodex.android.constant.ActionType;
import com.galnodex.android.constant.LoanType;
import com.galnodex.android.util.DataUtils;

/**
 * Result of a financial subscription or a transfer purchase. It tells the product lists to
 * reload and answers RESULT_OK, so the confirm and detail screens behind it close too.
 */
public class LoanSuccessActivity extends BaseActivity {

    private View.OnClickListener mFinishOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_success);

        ImageView btnBack = (ImageView) findViewById(R.id.btn_back);
        btnBack.setOnClickListener(mFinishOnClickListener);
        Button btnConfirm = (Button) findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(mFinishOnClickListener);

        int loanType = getIntent().getIntExtra(LoanType.LOAN_TYPE, LoanType.FINANCIAL);
        LoanResult loanResult = (LoanResult) getIntent().getSerializableExtra("result");

        TextView txtInvestAmount = (TextView) findViewById(R.id.txt_invest_amount);
        TextView txtIncomeAmount = (TextView) findViewById(R.id.txt_income_amount);
        TextView txtStartDate = (TextView) findViewById(R.id.txt_start_date);
        TextView txtNextPayInterestDate = (TextView) findViewById(R.id.txt_next_pay_interest_date);
        TextView txtFundReturnDate = (TextView) findViewById(R.id.txt_fund_return_date);
        txtInvestAmount.setText(DataUtils.convertCurrencyFormat(this, loanResult.getInvestAmount()));
        txtIncomeAmount.setText(DataUtils.convertCurrencyFormat(this, loanResult.getIncomeAmount()));
        txtStartDate.setText(loanResult.getStartInterestDate());
        txtNextPayInterestDate.setText(loanResult.getNextPayInterestDate());
        txtFundReturnDate.setText(loanResult.getFundReturnDate());

        // The list of the product just bought reloads when it gets this broadcast.
        if (loanType == LoanType.TRANSFER) {
            sendBroadcast(new Intent(ActionType.BUY_TRANSFER));
        } else {
            sendBroadcast(new Intent(ActionType.SUBSCRIBE_FINANCIAL));
        }

        // Whichever way this screen is left, the caller gets RESULT_OK.
        setResult(RESULT_OK);
    }
}
