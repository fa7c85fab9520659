/*
 * Shows the user's funded trading accounts as list rows with account number, model, trade account,
 * amounts, status and available funds. Each row has two buttons. The first goes straight to the
 * order tab of MyWithfundActivity. The second opens a bottom sheet dialog listing the actions the
 * account currently allows. Every action resolves the account by the row position stored in its
 * listener when the button is tapped, starts the matching activity with the account id, and then
 * dismisses the dialog. Which actions appear depends on the account's permission flags and on
 * whether its status equals AccountStatus.NORMAL.
 */
package com.galnodex.android.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.galnodex.android.R;
import com.galnodex.android.activity.MyWithfundActivity;
import com.galnodex.android.activity.MyWithfundAddAmountActivity;
import com.galnodex.android.activity.MyWithfundAddDepositActivity;
import com.galnodex.android.activity.MyWithfundGetAssetActivity;
import com.galnodex.android.activity.MyWithfundGetPasswordActivity;
import com.galnodex.android.activity.MyWithfundWithdrawApplyActivity;
import com.galnodex.android.api.MyWithfundAccount;
import com.galnodex.android.constant.AccountStatus;
import com.galnodex.android.util.DataUtils;

import java.util.List;

public class MyWithfundAccountAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The caller's list itself; the row listeners and the dialog buttons all index into it by
     * position when tapped.
     */
    private List<MyWithfundAccount> mMyWithfundAccountList;

    public MyWithfundAccountAdapter(Context context, List<MyWithfundAccount> list) {
        mContext = context;
        mMyWithfundAccountList = list;
    }

    @Override
    public int getCount() {
        return mMyWithfundAccountList.size();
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
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_my_withfund_account_item, viewGroup, false);
        }
        TextView txtName = (TextView) view.findViewById(R.id.txt_name);
        TextView txtOpenAccount = (TextView) view.findViewById(R.id.txt_open_account);
        TextView txtOpenTime = (TextView) view.findViewById(R.id.txt_open_time);
        TextView txtAccountModel = (TextView) view.findViewById(R.id.txt_account_model);
        TextView txtTransAccount = (TextView) view.findViewById(R.id.txt_trans_account);
        TextView txtProductAmount = (TextView) view.findViewById(R.id.txt_product_amount);
        TextView txtAccountStatus = (TextView) view.findViewById(R.id.txt_account_status);
        TextView txtWarningAmount = (TextView) view.findViewById(R.id.txt_warning_amount);
        TextView txtCloseAmount = (TextView) view.findViewById(R.id.txt_close_amount);
        TextView txtFundingAssets = (TextView) view.findViewById(R.id.txt_funding_assets);
        TextView txtStockAmount = (TextView) view.findViewById(R.id.txt_stock_amount);
        TextView txtCanUse = (TextView) view.findViewById(R.id.txt_can_use);
        TextView txtAccountName = (TextView) view.findViewById(R.id.txt_account_name);
        Button btnOrder = (Button) view.findViewById(R.id.btn_order);
        Button btnOperate = (Button) view.findViewById(R.id.btn_operate);

        MyWithfundAccount myWithfundAccount = mMyWithfundAccountList.get(position);
        // TextUtils.equals compares a null status without throwing. The result controls whether
        // the open-account label and the open time are shown.
        boolean isNormal = TextUtils.equals(myWithfundAccount.getStatus(), AccountStatus.NORMAL);
        txtName.setText(myWithfundAccount.getAccountNo());
        // Visibility is set in both directions on every bind, so a recycled row from a normal
        // account does not keep these labels for a non-normal one.
        txtOpenAccount.setVisibility(isNormal ? View.VISIBLE : View.GONE);
        txtOpenTime.setVisibility(isNormal ? View.VISIBLE : View.GONE);
        txtOpenTime.setText(myWithfundAccount.getGmtOpenAccount());
        txtAccountModel.setText(myWithfundAccount.getWithModelDesc());
        txtTransAccount.setText(myWithfundAccount.getTransAccount());
        txtProductAmount.setText(DataUtils.convertCurrencyFormat(mContext, myWithfundAccount.getWithAmount()));
        txtAccountStatus.setText(myWithfundAccount.getStatusDesc());
        txtWarningAmount.setText(DataUtils.convertCurrencyFormat(mContext, myWithfundAccount.getWarningAmount()));
        txtCloseAmount.setText(DataUtils.convertCurrencyFormat(mContext, myWithfundAccount.getCloseAmount()));
        txtFundingAssets.setText(DataUtils.convertCurrencyFormat(mContext, myWithfundAccount.getFundingAssets()));
        // The colour resource is chosen from the account's profit, not from the funding assets
        // figure shown, and is then resolved through the context's resources.
        txtFundingAssets.setTextColor(mContext.getResources().getColor(DataUtils.getFundingAssetsColor(myWithfundAccount.getProfit())));
        txtStockAmount.setText(DataUtils.convertCurrencyFormat(mContext, myWithfundAccount.getStockAmount()));
        txtCanUse.setText(DataUtils.convertCurrencyFormat(mContext, myWithfundAccount.getCanUse()));
        txtAccountName.setText(myWithfundAccount.getWithNick());
        // New listeners are attached on each bind so that the recycled buttons point at this
        // position.
        btnOrder.setOnClickListener(new BtnOrderOnClickListener(position));
        btnOperate.setOnClickListener(new BtnOperateOnClickListener(position));
        return view;
    }

    /**
     * Opens the order tab for the account at the stored position, the same navigation the dialog's
     * order action uses.
     */
    private class BtnOrderOnClickListener implements View.OnClickListener {

        private int mPosition;

        private BtnOrderOnClickListener(int position) {
            mPosition = position;
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(mContext, MyWithfundActivity.class);
            // setFlags clears any existing flags before addFlags adds the second. Together,
            // CLEAR_TOP and SINGLE_TOP make a running MyWithfundActivity in the task be brought
            // forward with activities above it removed, receiving the intent instead of being
            // created again.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("index", MyWithfundActivity.TAB_ORDER);
            // The id is read at tap time from the entry then at this position.
            intent.putExtra("id", mMyWithfundAccountList.get(mPosition).getId());
            mContext.startActivity(intent);
        }
    }

    /**
     * Builds the per-account action sheet. Its button set reflects the account's flags at the
     * moment of the tap, not at bind time.
     */
    private class BtnOperateOnClickListener implements View.OnClickListener {

        private int mPosition;

        private BtnOperateOnClickListener(int position) {
            mPosition = position;
        }

        @Override
        public void onClick(View view) {
            // A new dialog is created on every tap; nothing is cached between taps, so each sheet
            // starts from the layout's defaults.
            final MyWithfundAccount myWithfundAccount = mMyWithfundAccountList.get(mPosition);
            final Dialog dialog = new Dialog(mContext, R.style.custom_animation_dialog);
            dialog.setContentView(R.layout.dialog_withfund_account_operate);
            Button btnOrder = (Button) dialog.findViewById(R.id.btn_order);
            Button btnAddDeposit = (Button) dialog.findViewById(R.id.btn_add_deposit);
            Button btnWithdrawApply = (Button) dialog.findViewById(R.id.btn_withdraw_apply);
            Button btnAddAmount = (Button) dialog.findViewById(R.id.btn_add_amount);
            Button btnGetAsset = (Button) dialog.findViewById(R.id.btn_get_asset);
            Button btnGetPassword = (Button) dialog.findViewById(R.id.btn_get_password);
            Button btnCancel = (Button) dialog.findViewById(R.id.btn_cancel);
            // Deposit, withdraw and add-amount each follow their own permission flag. Asset
            // exchange and credential retrieval both require the normal status. The order and
            // cancel buttons are always left visible.
            boolean isCanAddDeposit = myWithfundAccount.isCanAddDeposit();
            boolean isCanWithdraw = myWithfundAccount.isCanWithdraw();
            boolean isCanAddAmount = myWithfundAccount.isCanAddAmount();
            boolean isNormalStatus = TextUtils.equals(myWithfundAccount.getStatus(), AccountStatus.NORMAL);
            btnAddDeposit.setVisibility(isCanAddDeposit ? View.VISIBLE : View.GONE);
            btnWithdrawApply.setVisibility(isCanWithdraw ? View.VISIBLE : View.GONE);
            btnAddAmount.setVisibility(isCanAddAmount ? View.VISIBLE : View.GONE);
            btnGetAsset.setVisibility(isNormalStatus ? View.VISIBLE : View.GONE);
            btnGetPassword.setVisibility(isNormalStatus ? View.VISIBLE : View.GONE);

            //下单
            btnOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same flags and extras as the row's order button, followed by closing the
                    // sheet.
                    Intent intent = new Intent(mContext, MyWithfundActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("index", MyWithfundActivity.TAB_ORDER);
                    intent.putExtra("id", mMyWithfundAccountList.get(mPosition).getId());
                    mContext.startActivity(intent);
                    // Each action dismisses the dialog only after starting its activity, so the
                    // sheet does not remain behind the new screen.
                    dialog.dismiss();
                }
            });

            //补充保证金
            btnAddDeposit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, MyWithfundAddDepositActivity.class);
                    // The deposit, withdraw and add-amount actions each pass only the account id.
                    intent.putExtra("id", mMyWithfundAccountList.get(mPosition).getId());
                    mContext.startActivity(intent);
                    dialog.dismiss();
                }
            });

            //提取申请
            btnWithdrawApply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, MyWithfundWithdrawApplyActivity.class);
                    intent.putExtra("id", mMyWithfundAccountList.get(mPosition).getId());
                    mContext.startActivity(intent);
                    dialog.dismiss();
                }
            });

            //追加本金
            btnAddAmount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, MyWithfundAddAmountActivity.class);
                    intent.putExtra("id", mMyWithfundAccountList.get(mPosition).getId());
                    mContext.startActivity(intent);
                    dialog.dismiss();
                }
            });

            //资产换取
            btnGetAsset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, MyWithfundGetAssetActivity.class);
                    intent.putExtra("id", mMyWithfundAccountList.get(mPosition).getId());
                    mContext.startActivity(intent);
                    dialog.dismiss();
                }
            });

            //凭证领取
            btnGetPassword.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, MyWithfundGetPasswordActivity.class);
                    intent.putExtra("id", mMyWithfundAccountList.get(mPosition).getId());
                    // The credential action is the only one that also passes the account's trade
                    // account, under the account key.
                    intent.putExtra("account", mMyWithfundAccountList.get(mPosition).getTransAccount());
                    mContext.startActivity(intent);
                    dialog.dismiss();
                }
            });

            // Closes the sheet without starting anything.
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // Window settings are applied after setContentView and before show. They stretch the
            // dialog to full width with wrapped height and anchor it to the bottom of the screen.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.show();
        }
    }
}
