/*
 * Lists entrust orders for the match held by the host EntrustActivity, and opens a confirmation
 * dialog for orders whose status allows it. The list is fetched each time the fragment becomes
 * visible to the user and again whenever that dialog closes. The fetch listener refills one shared
 * list bound to WithdrawAdapter and toggles a notice text when the reply is empty. A row click
 * builds a ConfirmWithdraw from the chosen order and the match id, then shows
 * ConfirmWithdrawDialog.
 */
package com.galnodex.android.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.galnodex.android.R;
import com.galnodex.android.activity.EntrustActivity;
import com.galnodex.android.adapter.WithdrawAdapter;
import com.galnodex.android.api.ConfirmWithdraw;
import com.galnodex.android.api.Response;
import com.galnodex.android.api.Withdraw;
import com.galnodex.android.api.WithdrawList;
import com.galnodex.android.base.GalnoDexApplication;
import com.galnodex.android.dialog.ConfirmWithdrawDialog;
import com.galnodex.android.manager.UserManager;
import com.galnodex.android.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WithdrawFragment extends BaseFragment {
	/**
	 * The same list object the adapter reads; each reply refills it in place.
	 */
	private List<Withdraw> mWithdrawList;
	private WithdrawAdapter mWithdrawAdapter;

	private Dialog mProgressDialog;
	private ListView mListView;

	private TextView mTxtNoWithdrawEntrust;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mProgressDialog = AppUtils.createLoadingDialog(getActivity());
	}

	@Override
	public View onInitView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_withdraw, container, false);

		mTxtNoWithdrawEntrust = (TextView) view.findViewById(R.id.txt_no_withdraw_entrust);

		mWithdrawList = new ArrayList<Withdraw>();
		mWithdrawAdapter = new WithdrawAdapter(getActivity(), mWithdrawList);
		mListView = (ListView) view.findViewById(R.id.list_view);
		mListView.setAdapter(mWithdrawAdapter);
		mListView.setOnItemClickListener(mOnItemClickListener);

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		mProgressDialog.dismiss();
		super.onDestroy();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		// Fetches on every switch to visible, so the rows are current whenever this page is
		// selected.
		if (isVisibleToUser) {
			getMyWithdraw();
		}
	}

	private void getMyWithdraw() {
		// The cast requires the host to be EntrustActivity, whose match id keys the request as
		// stockMatchId.
		EntrustActivity entrustActivity = (EntrustActivity) getActivity();
		Map<String, Object> datas = new HashMap<String, Object>();
		datas.put("stockMatchId", entrustActivity.getMatchId());
		mProgressDialog.show();
		GalnoDexApplication.getUserManager().getMyWithdraw(datas, mOnGetMyWithdrawFinishedListener);
	}

	private UserManager.OnGetMyWithdrawFinishedListener mOnGetMyWithdrawFinishedListener = new UserManager.OnGetMyWithdrawFinishedListener() {
		@Override
		public void OnGetMyWithdrawFinished(Response response, WithdrawList withdrawList) {
			// A reply that comes after the user has left finds no screen to fill.
			if (getActivity() == null) {
				return;
			}
			if (response.isSuccess()) {
				// An empty result shows the notice text and clears the rows.
				if (withdrawList.getWithdrawList().isEmpty()) {
					mTxtNoWithdrawEntrust.setVisibility(View.VISIBLE);
					mWithdrawList.clear();
					mWithdrawAdapter.notifyDataSetChanged();
				} else {
					mTxtNoWithdrawEntrust.setVisibility(View.GONE);

					// The old rows are cleared before the new ones are added, so the list shows
					// only this reply.
					mWithdrawList.clear();
					mWithdrawList.addAll(withdrawList.getWithdrawList());
					mWithdrawAdapter.notifyDataSetInvalidated();
				}
			} else {
				AppUtils.handleErrorResponse(getActivity(), response);
			}
			// Hidden after success and failure alike, once the reply reaches a live screen.
			mProgressDialog.hide();
		}
	};

	private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			EntrustActivity entrustActivity = (EntrustActivity) getActivity();
			// The list has no header, so the click position indexes mWithdrawList directly.
			Withdraw withdraw = mWithdrawList.get(position);
			// Only an order whose entrust status equals one of these two fixed strings opens the
			// dialog; for any other status the click is ignored.
			if (!TextUtils.equals(withdraw.getEntrustStatus(), "\u90e8\u6210") &&
					!TextUtils.equals(withdraw.getEntrustStatus(), "\u5df2\u62a5")) {
				return;
			}
			ConfirmWithdraw confirmWithdraw = new ConfirmWithdraw();
			confirmWithdraw.setMatchId(entrustActivity.getMatchId());
			confirmWithdraw.setEntrustBS(withdraw.getEntrustBS());
			confirmWithdraw.setEntrustNo(withdraw.getEntrustNo());
			confirmWithdraw.setStockCode(withdraw.getStockCode());
			confirmWithdraw.setStockName(withdraw.getStockName());
			// Price and amount are passed as text: a price of 12.5 becomes "12.5" and an amount of
			// 300 becomes "300".
			confirmWithdraw.setEntrustPrice(Double.toString(withdraw.getEntrustPrice()));
			confirmWithdraw.setEntrustAmount(Long.toString(withdraw.getEntrustAmount()));
			ConfirmWithdrawDialog dialog = new ConfirmWithdrawDialog(getActivity(), confirmWithdraw);
			// The title feature has to be requested before the dialog is shown, which is why this
			// call comes before show.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.show();
			// The listener is set after show, and any dismissal, whether confirmed or cancelled,
			// leads to the reload below.
			dialog.setOnDismissListener(mOnDismissListener);
		}
	};

	private DialogInterface.OnDismissListener mOnDismissListener = new DialogInterface.OnDismissListener() {
		@Override
		public void onDismiss(DialogInterface dialog) {
			// 对话框关闭后，重新加载撤单列表
			getMyWithdraw();
		}
	};
}
