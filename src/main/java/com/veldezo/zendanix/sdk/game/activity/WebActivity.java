/*
 * Shows one web page in a WebPageLayout, configured from intent extras for URL, optional POST
 * data, title and orientation. Links with http, https or ftp schemes go to a browser helper, while
 * any other scheme is sent to the system as a view intent and this screen closes. Back walks the
 * page history before finishing, and a pull reloads the page. When DebugLog.debugEnabled is set,
 * refresh and teardown also clear the web cache.
 */
package com.veldezo.zendanix.sdk.game.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.veldezo.zendanix.sdk.widget.BaseWebView;
import com.veldezo.zendanix.sdk.widget.SwipeRefreshView;
import com.veldezo.zendanix.sdk.game.DebugLog;
import com.veldezo.zendanix.sdk.game.ZendaNixSDKManager;
import com.veldezo.zendanix.sdk.game.activity.view.WebPageLayout;
import com.veldezo.zendanix.sdk.util.BrowserUtil;

public class WebActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
		View.OnClickListener {

	private String url;
	private String title;
	private String postData;

	private TextView titleView;

	protected BaseWebView webView;
	protected ProgressBar progressBar;
	public SwipeRefreshView refreshLayout;

	WebPageLayout contentView = null;
	public boolean cacheEnabled;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		title = intent.getStringExtra("TITLE");

		// The portrait extra forces fixed portrait; otherwise orientation follows the SDK
		// landscape flag with sensor rotation.
		boolean isportrait = intent.getBooleanExtra(
				"isportrait", false);

		if (isportrait) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			if (ZendaNixSDKManager.isLandscape) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			} else {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
			}
		}

		url = intent.getStringExtra("URL");
		// The "no_left" extra, default true when absent, is handed to the layout as its
		// back-button flag.
		boolean showBackButton = intent.getBooleanExtra("no_left", true);

		postData = intent.getStringExtra("POSTDATA");

		contentView = new WebPageLayout(this, title, url, showBackButton);
		setContentView(contentView);
		titleView = contentView.getTitleView();
		initWebView();
	}

	/**
	 * Must run after setContentView, since every widget here comes from contentView; the refresh
	 * view is also handed the web view.
	 */
	private void initWebView() {
		refreshLayout = contentView.getRefreshView();
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setColorSchemeColors(0xfff57d27);
		progressBar = contentView.getProgressBar();
		webView = contentView.getWebView();
		webView.loadPage(url, postData);
		refreshLayout.setWebView(webView);
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				DebugLog.d("webView url " + url);
				// Returning true tells the WebView the URL was handled elsewhere, while false lets
				// the WebView load it itself; for a non-web scheme with no app to take it,
				// startActivity throws, so a toast is shown, false is returned and the activity
				// stays open.
				boolean handled;
				// Web links go through the browser helper; other schemes are handed to the system
				if (url.startsWith("https://")
						|| url.startsWith("http://")
						|| url.startsWith("ftp://")) {
					handled = BrowserUtil.openBrowser(WebActivity.this,
							url);
				} else {
					try {
						Uri uri = Uri.parse(url);
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
							startActivity(intent);
							finish();
							handled =  true;
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(WebActivity.this,"跳转支付宝失败，请检查是否安转APP",Toast.LENGTH_SHORT).show();
						handled = false;
					}
				}
				return handled;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// The title bar takes the loaded page's title, and the spinner started by a pull
				// is stopped here.
				titleView.setText(view.getTitle());
                refreshLayout.setRefreshing(false);

			}

		});

		webView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// For example, progress 40 shows the bar at 40 of 100, re-showing it if a previous
				// load hid it; 100 or more hides it.
				progressBar.setMax(100);
				if (newProgress >= 100) {
					progressBar.setVisibility(View.GONE);
				} else {
					if (progressBar.getVisibility() == View.GONE)
						progressBar.setVisibility(View.VISIBLE);
					progressBar.setProgress(newProgress);
				}
				super.onProgressChanged(view, newProgress);
			}
		});

		contentView.getBackButton().setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						onBackPressed();
					}
				});


	}



	/**
	 * With the debug flag set, teardown also clears the cache and blanks the page before
	 * destroying; otherwise the web view is only destroyed.
	 */
	@Override
	protected void onDestroy() {
		if (DebugLog.debugEnabled) {
			releaseWebView();
		} else {
			webView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View view) {
	}

	/**
	 * Walks back through the page history first and finishes only when none is left.
	 */
	@Override
	public void onBackPressed() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
		}
	}

	/**
	 * Triggered by the pull gesture; the spinner stays until onPageFinished turns it off.
	 */
	@Override
	public void onRefresh() {
		if (DebugLog.debugEnabled) {
			clear();
		}
		webView.reload();
	}

	public void releaseWebView() {
		webView.removeAllViews();
		if (webView != null) {
			webView.clearCache(true);
			webView.loadUrl("about:blank");
			webView.destroy();
		}
	}

	public void clear() {
		webView.clearCache(true);
	}

}
