/*
 * Renders one row per Financial product with its icon, name, newcomer badge, yearly interest, loan
 * period split into number and unit, and funded amount, plus an action button. The button's label,
 * background and clickability come from the product's show status through setFinancialBtn. A click
 * routes by the current session: to login when not logged in, to name verification when not
 * authenticated, and otherwise to the confirmation screen. Each of these intents carries the
 * product id.
 */
package com.galnodex.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnodex.android.R;
import com.galnodex.android.activity.FinancialConfirmActivity;
import com.galnodex.android.activity.LoginActivity;
import com.galnodex.android.activity.VerifyNameActivity;
import com.galnodex.android.api.Financial;
import com.galnodex.android.base.GalnoDexApplication;
import com.galnodex.android.constant.ShowStatus;
import com.galnodex.android.constant.SrcType;
import com.galnodex.android.util.AppUtils;
import com.galnodex.android.util.DataUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FinancialAdapter extends BaseAdapter {

    private Context mContext;
    private List<Financial> mFinancialList;

    public FinancialAdapter(Context context, List<Financial> financialList) {
        this.mContext = context;
        this.mFinancialList = financialList;
    }

    @Override
    public int getCount() {
        return mFinancialList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_financial_item, parent, false);
        }
        // Final so the click handler created below can read this row's product id.
        final Financial financial = mFinancialList.get(position);

        ImageView iconFinancial = (ImageView) convertView.findViewById(R.id.icon_financial);
        TextView txtName = (TextView) convertView.findViewById(R.id.txt_name);
        ImageView iconNew = (ImageView) convertView.findViewById(R.id.icon_new);
        TextView txtYearInterest = (TextView) convertView.findViewById(R.id.txt_year_interest);
        TextView txtLoanPeriod = (TextView) convertView.findViewById(R.id.txt_loan_period);
        TextView txtLoanPeriodUnit = (TextView) convertView.findViewById(R.id.txt_loan_period_unit);
        TextView txtFundsAmount = (TextView) convertView.findViewById(R.id.txt_funds_amount);
        Button btnFinancial = (Button) convertView.findViewById(R.id.btn_financial);
        // The listener is attached before setFinancialBtn runs. Android's setOnClickListener makes
        // a view clickable, so the later setClickable(false) is what stops disabled statuses from
        // responding.
        btnFinancial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login and auth state are read from the config manager at click time, so a row
                // bound before login routes correctly after it. The login and verification intents
                // both pass SRC_FINANCIAL as srcType, alongside the id.
                if (!GalnoDexApplication.getConfigManager().isLogined()) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    intent.putExtra("srcType", SrcType.SRC_FINANCIAL);
                    intent.putExtra("id", financial.getId());
                    mContext.startActivity(intent);
                } else if (!GalnoDexApplication.getConfigManager().isAuthed()) {
                    Intent intent = new Intent(mContext, VerifyNameActivity.class);
                    intent.putExtra("srcType", SrcType.SRC_FINANCIAL);
                    intent.putExtra("id", financial.getId());
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, FinancialConfirmActivity.class);
                    intent.putExtra("id", financial.getId());
                    mContext.startActivity(intent);
                }
            }
        });

        txtName.setText(financial.getName());
        AppUtils.setLoanIcon(iconFinancial, financial.getType());
        if (financial.getIsOnlyNewer()) {
            iconNew.setVisibility(View.VISIBLE);
        } else {
            iconNew.setVisibility(View.GONE);
        }
        txtYearInterest.setText(financial.getYearInterest());
        String loanPeriodDesc = financial.getLoanPeriodDesc();
        // The character class matches any digit or a literal '^', so removing those characters
        // leaves the unit text; for example, "36months" gives the unit "months". The period is
        // then the leading substring of the remaining length, "36". This split assumes every digit
        // comes before the unit.
        Pattern p = Pattern.compile("[0-9^]");
        Matcher m = p.matcher(loanPeriodDesc);
        String loanPeriodUnit = m.replaceAll("");
        String loanPeriod = loanPeriodDesc.substring(0, loanPeriodDesc.length() - loanPeriodUnit.length());
        txtLoanPeriod.setText(loanPeriod);
        txtLoanPeriodUnit.setText(loanPeriodUnit);
        txtFundsAmount.setText(DataUtils.convertToYuan(financial.getHasFundsAmount()));
        String showStatus = financial.getShowStatus();
        // If the status matches none of the four constants, the button keeps whatever label,
        // background and clickability the recycled row or the listener left on it.
        if (TextUtils.equals(showStatus, ShowStatus.FINANCIAL_NOT_START)) {
            setFinancialBtn(btnFinancial, mContext.getString(R.string.financial_not_start), false);
        } else if (TextUtils.equals(showStatus, ShowStatus.FINANCIAL_NOW)) {
            setFinancialBtn(btnFinancial, mContext.getString(R.string.financial_now), true);
        } else if (TextUtils.equals(showStatus, ShowStatus.LAON_COMPLETE)) {
            setFinancialBtn(btnFinancial, mContext.getString(R.string.loan_complete), false);
        } else if (TextUtils.equals(showStatus, ShowStatus.FINANCIAL_FINISHED)) {
            setFinancialBtn(btnFinancial, mContext.getString(R.string.financial_finished), false);
        }

        return convertView;
    }

    /**
     * An enabled button gets the solid orange background and a disabled one gets its disabled
     * variant. The label is always replaced, and clickability mirrors btnStatus.
     */
    private void setFinancialBtn(Button btnFinancial, String btnStr, boolean btnStatus) {
        if (btnStatus) {
            btnFinancial.setBackgroundResource(R.drawable.btn_orange_solid_bg);
        } else {
            btnFinancial.setBackgroundResource(R.drawable.btn_orange_solid_bg_disabled);
        }
        btnFinancial.setText(btnStr);
        btnFinancial.setClickable(btnStatus);
    }
}
