/*
 * Estimates earnings for a financial product or a transfer from an amount the user types. onCreate
 * fills the rate, period and unit labels from the CalcParam according to its calc type. When the
 * type string is "3" it shows an editable loan period instead of a fixed description. Each tap on
 * the calculate button reads the inputs, runs the matching BigDecimal formula and stores the
 * result text in mCalcResult, which setCalcResult renders. A typed loan period is written back
 * into the shared CalcParam before the formulas read it.
 */
package com.galnodex.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnodex.android.R;
import com.galnodex.android.api.CalcParam;
import com.galnodex.android.util.DataUtils;

import java.math.BigDecimal;

public class CalcDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private CalcParam mCalcParam;
    private TextView mTxtLoanYearInterest;
    private TextView mTxtLoanPeriodDaysNotify;
    private TextView mTxtLoanPeriodDays;
    private TextView mTxtAmountUnit;
    private EditText mEditAmount;
    private EditText mEditLoanPeriod;
    private TextView mTxtCalcResult;
    /**
     * Text of the last result; it starts at "0" so the first render in onCreate shows zero before
     * any calculation.
     */
    private String mCalcResult;
    private RelativeLayout mLayoutLoanPeriodDesc;
    private RelativeLayout mLayoutLoanPeriodInput;
    private Button mBtnCalc;

    public CalcDialog(Context context, CalcParam calcParam) {
        super(context);
        mContext = context;
        mCalcParam = calcParam;
        mCalcResult = "0";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_calc);

        mTxtLoanYearInterest = (TextView) findViewById(R.id.txt_loan_year_interest);
        mTxtLoanPeriodDaysNotify = (TextView) findViewById(R.id.txt_loan_period_days_notify);
        mTxtLoanPeriodDays = (TextView) findViewById(R.id.txt_loan_period_days);
        mTxtAmountUnit = (TextView) findViewById(R.id.txt_amount_unit);
        mEditAmount = (EditText) findViewById(R.id.edit_amount);
        mEditLoanPeriod = (EditText) findViewById(R.id.edit_loan_period);
        mTxtCalcResult = (TextView) findViewById(R.id.txt_calc_result);

        mLayoutLoanPeriodDesc = (RelativeLayout) findViewById(R.id.layout_loan_period_desc);
        mLayoutLoanPeriodInput = (RelativeLayout) findViewById(R.id.layout_loan_period_input);

        mTxtLoanYearInterest.setText(mContext.getString(R.string.percent_number,
                mCalcParam.getLoanYearInterest()));
        // calc type 0: financial product, 1: transfer
        if (mCalcParam.getCalcType() == 0) {
            mTxtLoanPeriodDaysNotify.setText(mContext.getString(R.string.loan_period_desc));
            mTxtLoanPeriodDays.setText(mCalcParam.getLoanPeriodDesc());
            mTxtAmountUnit.setText(mContext.getString(R.string.money_unit));
            mEditAmount.setHint(mContext.getString(R.string.calc_financial_amount_hint));
        } else if (1 == mCalcParam.getCalcType()) {
            mTxtLoanPeriodDaysNotify.setText(mContext.getString(R.string.transfer_left_days));
            mTxtLoanPeriodDays.setText(mContext.getString(R.string.day_number,
                    mCalcParam.getLeftDays()));
            mTxtAmountUnit.setText(mContext.getString(R.string.copy_unit));
            mEditAmount.setHint(mContext.getString(R.string.calc_transfer_amount_hint));
        }

        // Type "3" lets the user enter the period; any other value, null included, shows the fixed
        // period description.
        if (TextUtils.equals(mCalcParam.getType(), "3")) {
            mLayoutLoanPeriodDesc.setVisibility(View.GONE);
            mLayoutLoanPeriodInput.setVisibility(View.VISIBLE);
        } else {
            mLayoutLoanPeriodDesc.setVisibility(View.VISIBLE);
            mLayoutLoanPeriodInput.setVisibility(View.GONE);
        }

        setCalcResult();

        mBtnCalc = (Button) findViewById(R.id.btn_calc);
        mBtnCalc.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String amount = mEditAmount.getText().toString().trim();
        // Empty input resets the result to "0" without calling the formulas, where new
        // BigDecimal("") would throw NumberFormatException.
        if (TextUtils.isEmpty(amount)) {
            mCalcResult = "0";
            setCalcResult();
        } else {
            if (TextUtils.equals(mCalcParam.getType(), "3")) {
                String loanPeriod = mEditLoanPeriod.getText().toString().trim();
                if (TextUtils.isEmpty(loanPeriod)) {
                    mCalcResult = "0";
                    setCalcResult();

                    return;
                }

                // Overwrites the period in mCalcParam, so later taps reuse it; text that is not an
                // int, such as "1.5", makes parseInt throw.
                mCalcParam.setLoanPeriodDays(Integer.parseInt(loanPeriod));
            }

            // For a calc type other than 0 or 1, neither formula runs and the previous result is
            // shown again.
            if (mCalcParam.getCalcType() == 0) {
                calcFinancial(amount);
            } else if (1 == mCalcParam.getCalcType()) {
                calcTransfer(amount);
            }

            setCalcResult();
        }
    }

    private void calcFinancial(String amount) {
        // Double.toString keeps the rate as its short decimal text, e.g. 0.0005, rather than the
        // long binary expansion that new BigDecimal(double) would give.
        BigDecimal dayInterestRateDec = new BigDecimal(Double.toString(mCalcParam.getDayInterestRate()));
        BigDecimal loanPeriodDaysDec = new BigDecimal(Integer.toString(mCalcParam.getLoanPeriodDays()));
        BigDecimal amountDec = new BigDecimal(amount);

        // Interest = daily rate × days × amount. For rate 0.0005, 30 days and amount 10000 this is
        // 150.0000, which is then passed to convertNumberScale with scale 2.
        BigDecimal calcResultDec = dayInterestRateDec.multiply(loanPeriodDaysDec).multiply(amountDec);
        mCalcResult = DataUtils.convertNumberScale(calcResultDec.toString(), 2);
    }

    private void calcTransfer(String amount) {
        BigDecimal dayInterestRateDec = new BigDecimal(Double.toString(mCalcParam.getDayInterestRate()));
        BigDecimal loanPeriodDaysDec = new BigDecimal(Integer.toString(mCalcParam.getLoanPeriodDays()));
        BigDecimal amountDec = new BigDecimal(amount);
        BigDecimal unitPriceDec = new BigDecimal(mCalcParam.getUnitPrice());

        BigDecimal profitDec = dayInterestRateDec.multiply(loanPeriodDaysDec).multiply(amountDec);
        // Adds the gain from buying below face value: amount − amount × unit price. With rate
        // 0.0005, 20 days, amount 100 and unit price 0.98, the profit is 1 and the difference 2,
        // so the result is 3.
        BigDecimal diffDec = amountDec.subtract(amountDec.multiply(unitPriceDec));
        BigDecimal calcResultDec = profitDec.add(diffDec);

        mCalcResult = DataUtils.convertNumberScale(calcResultDec.toString(), 2);
    }

    private void setCalcResult() {
        String calcResult = mContext.getString(R.string.calc_result, mCalcResult);
        // The formatted string is parsed as HTML, so any markup in the resource is rendered rather
        // than shown as text.
        mTxtCalcResult.setText(Html.fromHtml(calcResult));
    }
}
