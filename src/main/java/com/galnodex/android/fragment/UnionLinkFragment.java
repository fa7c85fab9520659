/*
 * Shows the user's union link and its notice text, fetched through the union manager, and lets the
 * user share that link with the launcher icon attached as an image. onCreate makes a placeholder
 * link and the loading dialog. onInitView binds the views and starts the fetch. The fetch listener
 * fills the text views and swaps in the returned link. Until a fetch succeeds, the share button
 * reads the placeholder made in onCreate.
 */
package com.galnodex.android.fragment;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.galnodex.android.R;
import com.galnodex.android.api.MyUnionLink;
import com.galnodex.android.api.Response;
import com.galnodex.android.base.GalnoDexApplication;
import com.galnodex.android.dialog.ShareDialog;
import com.galnodex.android.manager.UnionManager;
import com.galnodex.android.util.AppUtils;
import com.galnodex.android.util.ImageUtils;

/**
 * 联盟链接fragment
 */
public class UnionLinkFragment extends BaseFragment {
	/**
	 * Starts as a new object so the share button has a link to read before the fetch returns;
	 * replaced only on a successful reply.
	 */
	private MyUnionLink mMyUnionLink;
	private Dialog mProgressDialog;
	private TextView mTxtCode;
	private TextView mTxtNotice;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mMyUnionLink = new MyUnionLink();
		// Created once and reused by every fetch; onDestroy dismisses it.
		mProgressDialog = AppUtils.createLoadingDialog(getActivity());
	}

	@Override
	public View onInitView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_union_link, container, false);

		mTxtCode = (TextView) view.findViewById(R.id.txt_code);
		mTxtNotice = (TextView) view.findViewById(R.id.txt_notice);
		Button btnShare = (Button) view.findViewById(R.id.btn_share);
		btnShare.setOnClickListener(mBtnShareOnClickListener);

		// Runs each time the view is built, so a rebuilt view fetches the link again.
		getMyUnionLink();
		return view;
	}

	@Override
	public void onDestroy() {
		// Dismissed so the dialog window does not outlive the fragment.
		mProgressDialog.dismiss();
		super.onDestroy();
	}

	private void getMyUnionLink() {
		mProgressDialog.show();
		GalnoDexApplication.getUnionManager().getMyUnionLink(mOnGetMyUnionLinkFinishedListener);
	}

	/**
	 * On failure the shared error handler reports the response and the previously held link stays
	 * in place.
	 */
	private UnionManager.OnGetMyUnionLinkFinishedListener mOnGetMyUnionLinkFinishedListener = new UnionManager.OnGetMyUnionLinkFinishedListener() {
		@Override
		public void onGetMyUnionLinkFinished(Response response, MyUnionLink myUnionLink) {
			// A reply that comes after the user has left finds no screen to fill.
			if (getActivity() == null) {
				return;
			}
			if (response.isSuccess()) {
				mMyUnionLink = myUnionLink;
				mTxtCode.setText(myUnionLink.getUrl());
				// The notice is rendered as HTML, so its markup shows as formatting rather than as
				// raw tags.
				mTxtNotice.setText(Html.fromHtml(myUnionLink.getNotice()));
			} else {
				AppUtils.handleErrorResponse(getActivity(), response);
			}
			// Hidden after success and failure alike, once the reply reaches a live screen.
			mProgressDialog.hide();
		}
	};

	private View.OnClickListener mBtnShareOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String title = getString(R.string.share_title);
			String body = getString(R.string.share_body);
			String path = getImagePath();
			// Read at click time, so a click before a successful fetch uses the placeholder from
			// onCreate.
			String url = mMyUnionLink.getUrl();
			ShareDialog dialog = new ShareDialog(getActivity(), R.style.custom_dialog);
			dialog.setShareContent(title, body, path, url);
			dialog.show();
		}
	};

	// 将应用图标保存到本地，并返回该图片的路径，供分享使用
	private String getImagePath() {
		String storageDirectory = getActivity().getFilesDir().toString();
		// Every share uses this same path under the app's internal files directory.
		String imagePath = storageDirectory + "/temp/share.jpg";
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
		// Saved at quality 100; the returned path does not depend on how the save turns out.
		ImageUtils.saveBitmap(bitmap, imagePath, 100);
		return imagePath;
	}
}
