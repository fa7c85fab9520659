/*
 * Shows a help page in an embedded web view and offers two contact buttons, one dialing a fixed
 * phone number and one opening a chat link, both through ACTION_VIEW intents. onCreate attaches
 * the button listeners, configures the web view and then loads the help address. The web view
 * client keeps every link the user follows inside the same view.
 */
package com.galnodex.android.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.galnodex.android.R;

public class HelpActivity extends BaseActivity {
	private WebView mWebView;

	private View.OnClickListener mBtnPhoneOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// If no installed app handles the tel URI, startActivity throws
			// ActivityNotFoundException; catching it logs the trace and leaves the screen as it
			// was instead of crashing.
			try {
				Uri uri = Uri.parse("tel://4000123456");
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
		}
	};

	private View.OnClickListener mBtnQQOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// This chat URI scheme only resolves when a matching app is installed; without one the
			// tap is logged and ignored.
			try {
				Uri uri = Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=4000123456");
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
		}
	};

	private WebViewClient mWebViewClient = new WebViewClient() {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {

		}

		@Override
		public void onPageFinished(WebView view, String url) {

		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);

		LinearLayout btnPhone = (LinearLayout) findViewById(R.id.btn_phone);
		btnPhone.setOnClickListener(mBtnPhoneOnClickListener);

		LinearLayout btnQQ = (LinearLayout) findViewById(R.id.btn_qq);
		btnQQ.setOnClickListener(mBtnQQOnClickListener);

		mWebView = (WebView) findViewById(R.id.web_view);
		// Wide viewport together with overview mode scales a page wider than the screen down to
		// fit its width when it loads.
		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.getSettings().setLoadWithOverviewMode(true);
		mWebView.getSettings().setJavaScriptEnabled(true);
		// The client is attached before loadUrl, so the first page load and any redirect from it
		// already pass through it.
		mWebView.setWebViewClient(mWebViewClient);
		mWebView.loadUrl("https://app.example/html/help.json");
	}
}
