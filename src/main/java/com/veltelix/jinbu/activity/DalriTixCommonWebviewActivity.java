package com.veltelix.jinbu.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.veltelix.jinbu.R;
import com.veltelix.jinbu.activity.appbar.NoneMenuAppBarActivity;
import com.veltelix.jinbu.util.view.CustomWebChromeClient;

import java.net.URISyntaxException;

public class DalriTixCommonWebviewActivity extends NoneMenuAppBarActivity {

	private ProgressBar     progressBar;
	private WebView         mWebview;

	/**
	 * The X position recorded at touch-down, which later move, up and cancel events are forced
	 * back to.
	 */
	private float           m_downX;
	private String          mURL    = "";
	private String          mTitle  = "";
	private RelativeLayout rl_input_URL;
	private EditText et_url;
	private Button btn_url, btn_change_url;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dalritix_game);
		progressBar = findViewById(R.id.progressBar);
		mWebview = findViewById(R.id.webView);

		Intent intent = getIntent();
		mURL = intent.getStringExtra("url");
		mTitle = intent.getStringExtra("title");
		//URL 입력 영역과 버튼은 숨김
		rl_input_URL = findViewById(R.id.rl_input_URL);
		et_url = findViewById(R.id.et_url);
		btn_url = findViewById(R.id.btn_url);
		btn_change_url = findViewById(R.id.btn_change_url);
		// The whole URL input area is hidden, so users cannot enter or change the address.
		rl_input_URL.setVisibility(View.GONE);
		btn_url.setVisibility(View.GONE);
		btn_change_url.setVisibility(View.GONE);
		et_url.setVisibility(View.GONE);

		// A null or empty title becomes "", so the app bar always gets a non-null string.
		if(mTitle == null || mTitle.isEmpty()){
			mTitle = "";
		}
		setAppBarTitle(mTitle);
		// The clients and settings must be in place before loadUrl, so they apply to the very
		// first page.
		initWebView();
		mWebview.loadUrl(mURL);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()) {
			// The app bar's home item closes the screen directly, without the RESULT_OK that the
			// other exit paths set.
			case android.R.id.home: {
				finish();
				return true;
			}
		}
		return super.onOptionsItemSelected(item);
	}

	private void initWebView() {
		mWebview.setWebChromeClient(new CustomWebChromeClient(this));
		mWebview.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				progressBar.setVisibility(View.VISIBLE);
				// The options menu is rebuilt at each page start.
				invalidateOptionsMenu();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Older platforms call this overload and newer ones call the request overload.
				// Both defer to setScheme, where true means the WebView does not load the URL
				// itself.
				return setScheme(url);
			}


			@TargetApi(Build.VERSION_CODES.N)
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
				String url = request.getUrl().toString();
				return setScheme(url);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// The bar is hidden both on finish and on error, so a failed load does not leave
				// it spinning.
				progressBar.setVisibility(View.GONE);
			}

			@Override
			public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
				super.onReceivedError(view, request, error);
				progressBar.setVisibility(View.GONE);
			}
		});

		// Cache and history are cleared before the first load, so back navigation cannot reach
		// pages from earlier visits.
		mWebview.clearCache(true);
		mWebview.clearHistory();

		mWebview.getSettings().setJavaScriptEnabled(true);
		mWebview.setHorizontalScrollBarEnabled(false);
		mWebview.getSettings().setSupportZoom(true);
		mWebview.getSettings().setBuiltInZoomControls(true);
		mWebview.getSettings().setDisplayZoomControls(false);
		mWebview.getSettings().setDefaultTextEncodingName("UTF-8");
		mWebview.getSettings().setDatabaseEnabled(true);
		mWebview.getSettings().setDomStorageEnabled(true);

		// 가로 스크롤을 막기 위해 터치 X 좌표를 누른 위치로 고정
		mWebview.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true consumes multi-pointer events, so multi-finger gestures never
				// reach the WebView.
				if(event.getPointerCount() > 1) { return true; }
				switch(event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						m_downX = event.getX();
						break;
					case MotionEvent.ACTION_MOVE:
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
						// Pinning X to the down position leaves the WebView only vertical motion.
						// For example, a drag from (100,50) to (160,300) arrives as (100,300).
						// Returning false still lets the WebView handle the event.
						event.setLocation(m_downX, event.getY());
						break;
				}
				return false;
			}
		});
	}

	/**
	 * 인텐트 스키마 처리 메소드
	 */
	private boolean setScheme(String url) {
		// Returning false lets the WebView try to load the URL normally.
		if(url == null || url.equals("")) {
			return false;
		}
		try{
			// For intent: links, the target package is launched if it is installed, otherwise its
			// Play Store page opens. The start page is then reloaded. Any failure returns false.
			if(url.startsWith("intent:")) {
				// intent 처리 - 스토어 어플리케이션이 설치되어있는지도 확인함.
				try{
					Intent intent = parseBrowsableIntent(url);
					if (getPackageManager().getLaunchIntentForPackage(intent.getPackage()) != null) {
						startActivity(intent);
					} else {
						Intent mintent = new Intent(Intent.ACTION_VIEW);
						mintent.setData(Uri.parse("market://details?id="+intent.getPackage()));
						startActivity(mintent);
					}
					mWebview.loadUrl(mURL);
					return true;
				}catch(Exception e){
					e.printStackTrace();
				}
				return false;
			} else if(url.startsWith("market://")) {
				// 구글플레이 처리
				try{
					Intent intent = parseBrowsableIntent(url);
					if (intent != null) startActivity(intent);
					mWebview.loadUrl(mURL);
					return true;
				}catch (URISyntaxException e){
					e.printStackTrace();
				}
				return false;
			} else if(url.startsWith("android-app://")) {

				// 인스타그램 처리
				if(getPackageManager().getLaunchIntentForPackage("com.instagram.android") != null){
					try{
						Intent intent = parseBrowsableIntent(url);
						if (intent != null) startActivity(intent);
						mWebview.loadUrl(mURL);
						return true;
					}catch (URISyntaxException e){
						e.printStackTrace();
					}
					return false;
				}
				else{
					Toast.makeText(DalriTixCommonWebviewActivity.this, "인스타그램이 설치되어 있지 않습니다.", Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("market://details?id=com.instagram.android"));
					startActivity(intent);
					return true;
				}
			} else if(url.startsWith("fb://")) {
				// 페이스북 처리
				if(getPackageManager().getLaunchIntentForPackage("com.facebook.katana") != null){
					try{
						Intent intent = parseBrowsableIntent(url);
						if (intent != null) startActivity(intent);
						mWebview.loadUrl(mURL);
						return true;
					}catch (Exception e){
						e.printStackTrace();
					}
					return false;
				}
				else{
					Toast.makeText(DalriTixCommonWebviewActivity.this, "페이스북이 설치되어 있지 않습니다.", Toast.LENGTH_SHORT).show();
					Uri uri = Uri.parse(url);
					String mOriginalURL = uri.getQueryParameter("href");
					if(mOriginalURL != null){
						mWebview.loadUrl(mOriginalURL);
					}
					return true;
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		// Other schemes, and any exception caught above, return false, so the WebView loads the
		// URL itself.
		return false;
	}

	private Intent parseBrowsableIntent(String url) throws URISyntaxException {
		// URI_INTENT_SCHEME parses the intent: form. Adding BROWSABLE and clearing the component
		// and selector limit the launch to activities that accept browsable links, not a component
		// named in the URL.
		Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
		intent.addCategory(Intent.CATEGORY_BROWSABLE);
		intent.setComponent(null);
		intent.setSelector(null);
		return intent;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first steps through the page history. Only when there is none does the activity's
		// default back handling run.
		if(keyCode == KeyEvent.KEYCODE_BACK && mWebview.canGoBack()) {
			mWebview.goBack();
			return true;
		}
		if(getIsOpenedForDrawer()) {
			setResult(RESULT_OK);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClickAppBarBackBtn() {
		if(getIsOpenedForDrawer()) {
			setResult(RESULT_OK);
		}
		super.onBackPressed();
	}
}
