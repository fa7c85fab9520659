/*
 * Loads one record's detail, using the id passed in the fragment arguments, and fills a fixed
 * form. It chooses which rows to show from the record's model and status. The request is sent from
 * onInitView, so the detail is fetched again each time the view is built, and the loading dialog
 * stays up until the listener runs. The listener also stores the financial id that the protocol
 * button later puts into the page address it opens in WebActivity.
 */
package com.galnodex.android.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnodex.android.R;
import com.galnodex.android.activity.WebActivity;
import com.galnodex.android.api.MyWithfundDetail;
import com.galnodex.android.api.Response;
import com.galnodex.android.base.GalnoDexApplication;
import com.galnodex.android.constant.WithfundModel;
import com.galnodex.android.constant.WithfundStatus;
import com.galnodex.android.manager.WithfundManager;
import com.galnodex.android.util.AppUtils;
import com.galnodex.android.util.DataUtils;

import java.util.HashMap;
import java.util.Map;

public class MyWithfundInfoFragment extends BaseFragment {

    private long mWithfundId;
    /**
     * Zero, the field default, until a successful detail reply sets it. The protocol button reads
     * it when tapped.
     */
    private long mFinancialId;
    private TextView mTxtNumber;
    private TextView mTxtAmount;
    private TextView mTxtDeposit;
    private TextView mTxtFundingAssets;
    private TextView mTxtStockAmount;
    private TextView mTxtCreateTime;
    private TextView mTxtEndTime;
    private TextView mTxtCycle;
    private TextView mTxtPayFee;
    private TextView mTxtManaFee;
    private TextView mTxtNextPay;
    private TextView mTxtSecuritiesName;
    private TextView mTxtTransAccount;
    private TextView mTxtMemo;
    private LinearLayout mLayoutPayFee;
    private LinearLayout mLayoutManaFee;
    private LinearLayout mLayoutProtocol;
    private LinearLayout mLayoutFundingAssets;
    private LinearLayout mLayoutStockAmount;
    private LinearLayout mLayoutCreateTime;
    private LinearLayout mLayoutEndTime;
    private LinearLayout mLayoutNextPay;
    private LinearLayout mLayoutSecuritiesName;
    private LinearLayout mLayoutTransAccount;
    private Dialog mProgressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment must be created with an arguments bundle. If the "id" key is missing,
        // getLong returns 0 and that value is requested.
        mWithfundId = getArguments().getLong("id");

        mProgressDialog = AppUtils.createLoadingDialog(getActivity());
    }

    @Override
    public View onInitView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_withfund_info, container, false);

        mTxtNumber = (TextView) view.findViewById(R.id.txt_number);
        mTxtAmount = (TextView) view.findViewById(R.id.txt_amount);
        mTxtDeposit = (TextView) view.findViewById(R.id.txt_deposit);
        mTxtFundingAssets = (TextView) view.findViewById(R.id.txt_funding_assets);
        mTxtStockAmount = (TextView) view.findViewById(R.id.txt_stock_amount);
        mTxtCreateTime = (TextView) view.findViewById(R.id.txt_create_time);
        mTxtEndTime = (TextView) view.findViewById(R.id.txt_end_time);
        mTxtCycle = (TextView) view.findViewById(R.id.txt_cycle);
        mTxtPayFee = (TextView) view.findViewById(R.id.txt_pay_fee);
        mTxtManaFee = (TextView) view.findViewById(R.id.txt_mana_fee);
        mTxtNextPay = (TextView) view.findViewById(R.id.txt_next_pay);
        mTxtSecuritiesName = (TextView) view.findViewById(R.id.txt_securities_name);
        mTxtTransAccount = (TextView) view.findViewById(R.id.txt_trans_account);
        mTxtMemo = (TextView) view.findViewById(R.id.txt_memo);
        mLayoutPayFee = (LinearLayout) view.findViewById(R.id.layout_pay_fee);
        mLayoutManaFee = (LinearLayout) view.findViewById(R.id.layout_mana_fee);
        mLayoutProtocol = (LinearLayout) view.findViewById(R.id.layout_protocol);
        mLayoutFundingAssets = (LinearLayout) view.findViewById(R.id.layout_funding_assets);
        mLayoutStockAmount = (LinearLayout) view.findViewById(R.id.layout_stock_amount);
        mLayoutCreateTime = (LinearLayout) view.findViewById(R.id.layout_create_time);
        mLayoutEndTime = (LinearLayout) view.findViewById(R.id.layout_end_time);
        mLayoutNextPay = (LinearLayout) view.findViewById(R.id.layout_next_pay);
        mLayoutSecuritiesName = (LinearLayout) view.findViewById(R.id.layout_securities_name);
        mLayoutTransAccount = (LinearLayout) view.findViewById(R.id.layout_trans_account);
        TextView btnProtocol = (TextView) view.findViewById(R.id.btn_protocol);
        btnProtocol.setOnClickListener(mBtnProtocolOnClickListener);

        // Sent only after every view has been looked up, because the listener writes into these
        // fields.
        getMyWithfundDetail();

        return view;
    }

    @Override
    public void onDestroy() {
        mProgressDialog.dismiss();

        super.onDestroy();
    }

    private void getMyWithfundDetail() {
        Map<String, Object> datas = new HashMap<String, Object>();
        datas.put("id", mWithfundId);
        mProgressDialog.show();
        GalnoDexApplication.getWithfundManager().getMyWithfundDetail(datas, mOnGetMyWithfundDetailFinishedListener);
    }

    private WithfundManager.OnGetMyWithfundDetailFinishedListener mOnGetMyWithfundDetailFinishedListener = new WithfundManager.OnGetMyWithfundDetailFinishedListener() {
        @Override
        public void onGetMyWithfundDetailFinished(Response response, MyWithfundDetail myWithfundDetail) {
            // A reply that comes after the user has left finds no screen to fill.
            if (getActivity() == null) {
                return;
            }
            if (response.isSuccess()) {
                // Kept in a field because the protocol click handler runs later and cannot see
                // this reply.
                mFinancialId = myWithfundDetail.getFinancialId();
                mTxtNumber.setText(myWithfundDetail.getWithNo());
                mTxtAmount.setText(DataUtils.convertCurrencyFormat(getActivity(), myWithfundDetail.getActualAmount()));
                mTxtDeposit.setText(DataUtils.convertCurrencyFormat(getActivity(), myWithfundDetail.getDeposit()));
                mTxtFundingAssets.setText(DataUtils.convertCurrencyFormat(getActivity(), myWithfundDetail.getFundingAssets()));
                mTxtStockAmount.setText(DataUtils.convertCurrencyFormat(getActivity(), myWithfundDetail.getStockAmount()));
                mTxtCreateTime.setText(myWithfundDetail.getGmtWithBegin());
                mTxtEndTime.setText(myWithfundDetail.getGmtWithEnd());
                mTxtCycle.setText(myWithfundDetail.getWithCycleDesc());
                // The two model flags have separate jobs: the fee rows switch on INTEREST alone,
                // while the mana fee text depends on MANA_FEE.
                boolean isInterest = TextUtils.equals(myWithfundDetail.getWithModel(), WithfundModel.INTEREST);
                boolean isManaFee = TextUtils.equals(myWithfundDetail.getWithModel(), WithfundModel.MANA_FEE);
                // Exactly one of the pay fee and mana fee rows is visible. INTEREST shows the pay
                // fee row; every other model shows the mana fee row.
                mLayoutPayFee.setVisibility(isInterest ? View.VISIBLE : View.GONE);
                mLayoutManaFee.setVisibility(isInterest ? View.GONE : View.VISIBLE);
                String interestRate = myWithfundDetail.getInterestRate();
                String payFee = DataUtils.convertCurrencyFormat(myWithfundDetail.getPayFee());
                // Both fee texts are set for every model; the row visibility above decides which
                // one the user sees.
                mTxtPayFee.setText(getString(R.string.interest_number, payFee, interestRate));
                String manaAmount = DataUtils.convertCurrencyFormat(getActivity(), myWithfundDetail.getManaAmount());
                // Example: a model that is neither INTEREST nor MANA_FEE shows the mana fee row,
                // but with the free text instead of an amount.
                mTxtManaFee.setText(isManaFee ? manaAmount : getString(R.string.free));
                mTxtNextPay.setText(myWithfundDetail.getNextPayDesc());
                mTxtSecuritiesName.setText(myWithfundDetail.getSecuritiesName());
                mTxtTransAccount.setText(myWithfundDetail.getTransAccount());
                mTxtMemo.setText(myWithfundDetail.getMemo());

                String status = myWithfundDetail.getStatus(); // 状态
                long actualAmount = myWithfundDetail.getActualAmount(); // 总金额
                boolean isTrading = TextUtils.equals(status, WithfundStatus.WITHFUND_TRADING);
                boolean isEnd = TextUtils.equals(status, WithfundStatus.WITHFUND_END);
                // Only trading or ended records show the funding, stock, date, payment, securities
                // and account rows; any other status hides them.
                boolean isShow = isTrading || isEnd;
                // The protocol row also needs a positive actual amount. Example: status trading
                // with actual amount 0 shows the other rows but hides the protocol link.
                mLayoutProtocol.setVisibility((isShow && actualAmount > 0) ? View.VISIBLE : View.GONE);
                mLayoutFundingAssets.setVisibility(isShow ? View.VISIBLE : View.GONE);
                mLayoutStockAmount.setVisibility(isShow ? View.VISIBLE : View.GONE);
                mLayoutCreateTime.setVisibility(isShow ? View.VISIBLE : View.GONE);
                mLayoutEndTime.setVisibility(isShow ? View.VISIBLE : View.GONE);
                mLayoutNextPay.setVisibility(isShow ? View.VISIBLE : View.GONE);
                mLayoutSecuritiesName.setVisibility(isShow ? View.VISIBLE : View.GONE);
                mLayoutTransAccount.setVisibility(isShow ? View.VISIBLE : View.GONE);
            } else {
                AppUtils.handleErrorResponse(getActivity(), response);
            }
            // Runs on both paths. hide keeps the dialog for reuse, and onDestroy dismisses it.
            mProgressDialog.hide();
        }
    };

    private View.OnClickListener mBtnProtocolOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(), WebActivity.class);
            // The financial id is added as the id query parameter. %d accepts the long field as
            // is.
            intent.putExtra("url", String.format("%s?id=%d", "https://app.finapp.example/financial/fin_contract.json", mFinancialId));
            intent.putExtra("title", getString(R.string.loan_financial_protocol));
            startActivity(intent);
        }
    };
}
