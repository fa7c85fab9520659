/*
 * Shows the user's saved bank cards as rows built by hand in a vertical layout, and opens the bank
 * editor to add a card or change one. The list loads in onActivityCreated and again whenever the
 * editor returns RESULT_OK for REQUEST_EDIT. Each successful reply replaces mMyBankList and
 * rebuilds every row, with separators between rows. Each modify button keeps its row index and
 * looks it up in mMyBankList when clicked, so the buttons and the list must come from the same
 * reply.
 */
package com.galnodex.android.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnodex.android.R;
import com.galnodex.android.activity.EditBankActivity;
import com.galnodex.android.api.MyBank;
import com.galnodex.android.api.Response;
import com.galnodex.android.base.GalnoDexApplication;
import com.galnodex.android.manager.TradeManager;
import com.galnodex.android.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class WithdrawBankFragment extends BaseFragment {
	/**
	 * Matched in onActivityResult. The add and modify buttons start the editor with this code.
	 */
	public static final int REQUEST_EDIT = 1;

	/**
	 * Holds the last successful reply; the modify listeners index into it by row position.
	 */
	private List<MyBank> mMyBankList;

	/**
	 * Container that is rebuilt from scratch on each successful reply.
	 */
	private LinearLayout mLayoutBank;

	private Dialog mProgressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mMyBankList = new ArrayList<MyBank>();
		mProgressDialog = AppUtils.createLoadingDialog(getActivity());
	}

	@Override
	public View onInitView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_withdraw_bank, container, false);

		mLayoutBank = (LinearLayout) view.findViewById(R.id.layout_bank);

		Button btnAdd = (Button) view.findViewById(R.id.btn_add);
		btnAdd.setOnClickListener(mBtnAddOnClickListener);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		getBankList();
	}

	@Override
	public void onDestroy() {
		mProgressDialog.dismiss();
		super.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only a result from the editor started here with REQUEST_EDIT, and only RESULT_OK,
		// triggers a reload; a cancelled edit keeps the current rows.
		if (requestCode == REQUEST_EDIT) {
			if (resultCode == Activity.RESULT_OK) {
				getBankList();
			}
		}
	}

	private void getBankList() {
		mProgressDialog.show();
		GalnoDexApplication.getTradeManager().getBankList(mOnGetBankListFinishedListener);
	}

	private TradeManager.OnGetBankListFinishedListener mOnGetBankListFinishedListener = new TradeManager.OnGetBankListFinishedListener() {
		@Override
		public void onGetBankListFinished(Response response, List<MyBank> mybankList) {
			// A reply that comes after the user has left finds no screen to fill.
			if (getActivity() == null) {
				return;
			}
			if (response.isSuccess()) {
				// Kept so that each modify listener can find its card by row index.
				mMyBankList = mybankList;
				// Clears the rows from the previous load first, so a reload does not show cards
				// twice.
				mLayoutBank.removeAllViews();
				// The leading separator is added only when there are rows, so an empty reply
				// leaves the layout empty. With two cards the layout becomes separator, card,
				// separator, card, separator.
				if (mybankList.size() > 0) {
					initSeparator(mLayoutBank);
				}
				for (int i = 0; i < mybankList.size(); i++) {
					initMyBankView(mLayoutBank, i, mybankList.get(i));
				}
			} else {
				AppUtils.handleErrorResponse(getActivity(), response);
			}
			mProgressDialog.hide();
		}
	};

	private View.OnClickListener mBtnAddOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(getActivity(), EditBankActivity.class);
			// An empty id is sent where the modify button sends an existing card's id.
			intent.putExtra("id", "");
			startActivityForResult(intent, REQUEST_EDIT);
		}
	};

	private void initMyBankView(LinearLayout layout, int position, MyBank myBank) {
		// Inflated with the layout as parent but not attached, so the item's own layout params
		// apply; addView below attaches it.
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_my_bank_item, layout, false);

		ImageView imgBinding = (ImageView) view.findViewById(R.id.img_binding);
		ImageView imgBank = (ImageView) view.findViewById(R.id.img_bank);
		TextView txtName = (TextView) view.findViewById(R.id.txt_name);
		TextView txtCard = (TextView) view.findViewById(R.id.txt_card);
		TextView btnModify = (TextView) view.findViewById(R.id.btn_modify);
		TextView txtStatus = (TextView) view.findViewById(R.id.txt_status);

		// 状态 "5" 表示已绑定
		boolean isBinding = "5".equals(myBank.getStatus());
		// A bound card shows the binding mark and hides the modify button. Any other status hides
		// the mark and shows the button.
		imgBinding.setVisibility(isBinding ? View.VISIBLE : View.GONE);
		GalnoDexApplication.getImageManager().setImage(imgBank, myBank.getLogoPath());
		txtName.setText(myBank.getBankName());
		txtCard.setText(myBank.getCardNoTail());
		txtStatus.setText(myBank.getStatusDesc());
		btnModify.setVisibility(isBinding ? View.GONE : View.VISIBLE);
		// Passes the row index rather than the card, so the card is read from mMyBankList at click
		// time.
		btnModify.setOnClickListener(new BtnEditOnClickListener(position));

		layout.addView(view);

		initSeparator(layout);
	}

	/**
	 * Opens the editor for the card at a fixed row index.
	 */
	private class BtnEditOnClickListener implements View.OnClickListener {
		private int mPosition;

		public BtnEditOnClickListener(int position) {
			mPosition = position;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(getActivity(), EditBankActivity.class);
			// Sends the card's id so the editor opens that card instead of a new one.
			intent.putExtra("id", mMyBankList.get(mPosition).getId());
			startActivityForResult(intent, REQUEST_EDIT);
		}
	}

	private void initSeparator(LinearLayout layout) {
		View view = new View(getActivity());
		// Full width and one pixel tall, so it draws as a thin divider line.
		view.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				1));
		view.setBackgroundColor(getResources().getColor(R.color.separator));
		layout.addView(view);
	}

}
