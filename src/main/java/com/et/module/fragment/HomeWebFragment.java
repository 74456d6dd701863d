/*
 * Shows the page named in its arguments in a WebView and returns to the screen named by FLAG.
 * createView reads TYPE for the title, inflates the layout and configures the WebView. initViews
 * reads URL and FLAG and loads the page, and initData builds a title bar with a back arrow. Both
 * the activity's back key and the title's back arrow call back().
 */
package com.et.module.fragment;

import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.et.R;
import com.et.activity.MainActivity;
import com.et.common.base.BaseFragment;
import com.et.common.util.TitleManageUitl;
import com.et.common.util.UIUtils;
import com.et.module.fragment.query.QueryFragment;

public class HomeWebFragment extends BaseFragment implements View.OnClickListener {

	private WebView webView;

	private String type;
	private String flag;

	@Override
	protected void initListener() {
		MainActivity.getActivity().setCodeBack(new MainActivity.OnCodeBack() {

			@Override
			public void onCodeBack() {
				back();
			}
		});
	}

	/**
	 * HOME reopens HomeFragment, QUERY reopens QueryFragment, and any other flag opens nothing.
	 * The cache entry for this class is removed in every case, so the next request creates a new
	 * instance.
	 */
	final void back() {
		if (flag.equals("HOME")) {
			FragmentFactory.startFragment(HomeFragment.class);
		} else if (flag.equals("QUERY")) {
			FragmentFactory.startFragment(QueryFragment.class);
		}
		FragmentFactory.removeFragment(HomeWebFragment.class);
	}

	@Override
	protected void initViews() {
		// flag is set only here, and back() reads it.
		String url = getArguments().getString("URL");
		flag = getArguments().getString("FLAG");
		Log.e("HomeWebFragment", "url " + url);
		webView.loadUrl(url);
	}

	private void setting() {
		// 第一步：  拿到 WebSettings 对象。
		WebSettings settings = webView.getSettings();
		// 第二步：  让我们的 WebSettings 对象支持 JavaSript 脚本。
		settings.setJavaScriptEnabled(true);
		// 第三步：  让其支持缩放网页。
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		// 第四步：  让其支持自己设置缩放。
		settings.setSupportZoom(true);
		// 第五步：  启用内置缩放，隐藏缩放按钮。
		settings.setBuiltInZoomControls(true);
		settings.setDisplayZoomControls(false);
		// 第六步：  让其支持缓存。
		settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		// 第七步：  允许访问文件
		settings.setAllowFileAccess(true);
		// 第八步：  让其支持 JS 窗口。
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		// 第九步：  让其支持下载图片。
		settings.setLoadsImagesAutomatically(true);
		// 第十步：  默认文本编码。
		settings.setDefaultTextEncodingName("utf-8");
		// Returning true after loading the URL here keeps every link the page follows inside this
		// WebView.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}

		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bar_title_left_img:
			back();
			break;
		default:
			break;
		}
	}

	@Override
	protected void initData() {
		setActionBarVisible(false);
		MainActivity.getActivity().setMenuMode(false);
		MainActivity.setTAG(this.getClass());
		TitleManageUitl titleManage = new TitleManageUitl(getActivity(), View.VISIBLE);
		titleManage.isShowLeftImage(View.INVISIBLE);
		titleManage.isShowRightImage(View.GONE);
		titleManage.isShowTitle(View.VISIBLE);
		titleManage.setMainTitleText(type);
		titleManage.setLeftImage(R.drawable.title_back);
		titleManage.isShowLeftImage(View.VISIBLE);
		titleManage.initTitleClickListener(this);
	}

	@Override
	protected void createView() {
		// type is read here and used as the title text in initData.
		type = getArguments().getString("TYPE");
		rootView = UIUtils.inflate(R.layout.frg_see_list);
		webView = (WebView) rootView.findViewById(R.id.webview);
		setting();
	}
}
