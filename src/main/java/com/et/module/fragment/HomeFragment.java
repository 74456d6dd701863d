/*
 * Home screen that links each entry tile to a destination and controls voice wake-up. The three
 * web tiles each build a Bundle with a title, the HOME return flag and a page URL built from the
 * stored base URL, then show the one cached HomeWebFragment. The other tiles switch the main
 * activity's tabs or open fragments, and they work only after login. Wake-up listening is started
 * in onResume and stopped in onPause, but only while the stored company data has a guide picture.
 * When ETCOM is set and no base URL is stored, initURL saves default company data.
 */
package com.et.module.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.et.R;
import com.et.activity.MainActivity;
import com.et.beans.CompanieBean;
import com.et.common.base.BaseFragment;
import com.et.common.util.BussinessUtil;
import com.et.common.util.L;
import com.et.common.util.SPTool;
import com.et.common.util.StringUtil;
import com.et.common.util.UIUtils;
import com.et.constants.Constants;
import com.et.module.fragment.service.EtServiceFragment;
import com.et.module.fragment.userinfo.BindFragment;
import com.google.gson.Gson;

public class HomeFragment extends BaseFragment implements View.OnClickListener {
	public static final String TAG = "HomeFragment";
	private ImageView iv_title;

	@Override
	protected void initListener() {
		// Resets the activity's back-key handling whenever this screen sets up its listeners.
		MainActivity.getActivity().resetCodeBack(); // 默认,返回键默认事件
		rootView.findViewById(R.id.tv_home_meettings).setOnClickListener(this);
		rootView.findViewById(R.id.tv_home_meettings2).setOnClickListener(this);
		rootView.findViewById(R.id.tv_home_callback).setOnClickListener(this);
		rootView.findViewById(R.id.tv_home_callrecord).setOnClickListener(this);
		rootView.findViewById(R.id.tv_home_call).setOnClickListener(this);
		rootView.findViewById(R.id.tv_home_service).setOnClickListener(this);
		rootView.findViewById(R.id.tv_home_bind).setOnClickListener(this);
		rootView.findViewById(R.id.tv_home_news).setOnClickListener(this);
		rootView.findViewById(R.id.tv_home_option).setOnClickListener(this);
		rootView.findViewById(R.id.tv_home_misc).setOnClickListener(this);
		// initBanner needs iv_title, which createView assigns; initData calls it again.
		initBanner();
		initURL(); // 固定访问地址
	}

	@Override
	protected void initViews() {
	}

	@Override
	protected void onWakeUpSuccess() {
		L.w("BaseFragment", "唤醒成功了");
		// An empty guide picture means the voice feature is not enabled, so the user is told so
		// instead of being sent to UNITFragment.
		if (StringUtil.isEmpty(StringUtil.parsingJson().getGuidePic1())) {
			this.speak("抱歉，您还未开通小易功能");
		} else
			FragmentFactory.startFragment(UNITFragment.class);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// These title-bar views reach this listener because initData registers this fragment with
		// the title; they are passed on to MainActivity.
		case R.id.bar_title_left_img:	// 侧滑菜单
		case R.id.bar_title_right_tv:	// 登录/注册 或 小易
			MainActivity.getActivity().onClick(v);
			break;
		case R.id.tv_home_news:		//新闻资讯
			// With ETCOM set the web tiles are open without login; otherwise login is needed. The
			// inner check then also needs a stored base URL or a login. For example, ETCOM set,
			// logged out and an empty http_url does nothing.
			if (Constants.ETCOM || BussinessUtil.isLogon()) {
				if (!StringUtil.isEmpty(SPTool.getString("http_url", ""))
						|| BussinessUtil.isLogon()) {
					// All three web tiles share this cached instance. Its arguments are replaced
					// before each start, and back() removes it from the cache.
					BaseFragment webFragment = FragmentFactory
							.getFragment(HomeWebFragment.class);
					Bundle bundle = new Bundle();
					bundle.putString("TYPE", "新闻资讯");
					bundle.putString("FLAG", "HOME");
					CompanieBean bean = StringUtil.parsingJson();
					// For the fixed corporate name the path gets an extra OOB/ prefix, so base B
					// gives B + OOB/main/turn.action?pageName=news instead of B +
					// main/turn.action?pageName=news.
					if(bean != null && bean.getCorpname().equals("示例科技")) 
						bundle.putString("URL", SPTool.getString("http_url", null) + "OOB/main/turn.action?pageName=news");
					else
						bundle.putString("URL", SPTool.getString("http_url", null) + "main/turn.action?pageName=news");
						
					webFragment.setArguments(bundle);
					FragmentFactory.startFragment(webFragment);
				}
			}
			break;
		case R.id.tv_home_option: // 资费信息
			if (Constants.ETCOM || BussinessUtil.isLogon()) {
				if (!StringUtil.isEmpty(SPTool.getString("http_url", ""))
						|| BussinessUtil.isLogon()) {
					BaseFragment webFragment = FragmentFactory
							.getFragment(HomeWebFragment.class);
					Bundle bundle = new Bundle();
					bundle.putString("TYPE", "资费信息");
					bundle.putString("FLAG", "HOME");
					CompanieBean bean = StringUtil.parsingJson();
					if(bean != null && bean.getCorpname().equals("示例科技")) 
						bundle.putString("URL", SPTool.getString("http_url", null) + "OOB/main/turn.action?pageName=tariff");
					else
						bundle.putString("URL", SPTool.getString("http_url", null) + "main/turn.action?pageName=tariff");
					webFragment.setArguments(bundle);
					FragmentFactory.startFragment(webFragment);
				}
			}
			break;
		case R.id.tv_home_misc: // 服务支持
			if (Constants.ETCOM || BussinessUtil.isLogon()) {
				if (!StringUtil.isEmpty(SPTool.getString("http_url", ""))
						|| BussinessUtil.isLogon()) {
					BaseFragment webFragment = FragmentFactory
							.getFragment(HomeWebFragment.class);
					Bundle bundle = new Bundle();
					bundle.putString("TYPE", "服务支持");
					bundle.putString("FLAG", "HOME");
					CompanieBean bean = StringUtil.parsingJson();
					if(bean != null && bean.getCorpname().equals("示例科技")) 
						bundle.putString("URL", SPTool.getString("http_url", null) + "OOB/main/turn.action?pageName=serviceSup");
					else
						bundle.putString("URL", SPTool.getString("http_url", null) + "main/turn.action?pageName=serviceSup");
					webFragment.setArguments(bundle);
					FragmentFactory.startFragment(webFragment);
				}
			}
			break;
		// This tile has a listener but does nothing, and it never reaches the login-gated default
		// branch.
		case R.id.tv_home_call:
			break;
		default:
			// 其余入口需登录后才可使用
			if (BussinessUtil.isLogon()) {
				switch (v.getId()) {
				case R.id.tv_home_meettings:
					MainActivity.getActivity().tabSelect().selectTab(1);
					break;
				case R.id.tv_home_meettings2:
					MainActivity.getActivity().tabSelect().selectTab(2);
					break;
				case R.id.tv_home_callback:
					MainActivity.getActivity().tabSelect().selectTab(3);
					break;
				case R.id.tv_home_callrecord:
					MainActivity.getActivity().tabSelect().selectTab(4);
					break;
				case R.id.tv_home_service:
					FragmentFactory.startFragment(EtServiceFragment.class); 
					break;
				case R.id.tv_home_bind:
					FragmentFactory.startFragment(BindFragment.class);
					break;
				default:
					break;
				}
			}
			break;
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		CompanieBean bean = StringUtil.parsingJson();
		// Uses the same condition as onResume, so wake-up is only stopped where it was started.
		if (bean != null && StringUtil.isNotEmpty(bean.getGuidePic1()))
			stopWakeUp();
	}

	@Override
	public void onResume() {
		super.onResume();
		CompanieBean bean = StringUtil.parsingJson();
		if (bean != null && StringUtil.isNotEmpty(bean.getGuidePic1()))
			startWakeUp();
	}

	@Override
	protected void initData() {
		MainActivity.getActivity().initTitle();
		// Logged out hides the right image. Logged in with a guide picture shows a "小易" text
		// button, which onClick hands to MainActivity. Logged in without one keeps the title as
		// initTitle left it.
		if (!SPTool.getBoolean("LOGIN_STATUS", false)) {
			MainActivity.getActivity().title.isShowRightImage(View.INVISIBLE);
		} else if (!StringUtil.isEmpty(StringUtil.parsingJson().getGuidePic1())) {
			MainActivity.getActivity().title.setRightText("小易");
			MainActivity.getActivity().title.isShowRightText(View.VISIBLE);
		}
		MainActivity.getActivity().title.initTitleClickListener(this);
		MainActivity.setTAG(this.getClass());
		this.setActionBarVisible(true);
		initBanner();
		MainActivity.getActivity().initTab();

	}

	private void initBanner() {
		CompanieBean bean = StringUtil.parsingJson();
		if (bean != null) {
			// With ETCOM set, Glide loads the company's main logo, caches it on disk and falls
			// back to ic_corp on error. Without ETCOM, tb_home is shown whether or not company
			// data exists.
			if (Constants.ETCOM) {
				Glide.with(this)
						.load(bean.getMainLogo())
						.centerCrop()
						.diskCacheStrategy(DiskCacheStrategy.ALL)
						.error(R.drawable.ic_corp).into(iv_title);
			}else {
				iv_title.setImageResource(R.drawable.tb_home);	
			}
		} else {
			if(Constants.ETCOM) {
				iv_title.setImageResource(R.drawable.ic_corp);
			} else {
				iv_title.setImageResource(R.drawable.tb_home);	
			}
		}
	}

	private void initURL() {
		if (Constants.ETCOM
				&& StringUtil.isEmpty(SPTool.getString("http_url", ""))) {
			// Default company data: the base URL is stored under http_url, which the web tiles
			// read, and also inside the JSON saved under Companie_bean_json.
			CompanieBean bean = new CompanieBean();
			bean.setCorpname("示例科技");
			bean.setLoginLogo(Constants.host("http://files.example/server/update/logo/logo-login.png"));
			bean.setMainLogo(Constants.host("http://files.example/server/update/logo/banner-new.png"));
			bean.setUrl(Constants.host("http://portal.example:80/"));
			SPTool.saveString("http_url", bean.getUrl());
			SPTool.saveString("Companie_bean_json", new Gson()
					.toJson(bean));
		}
	}

	@Override
	protected void createView() {
		// initBanner relies on iv_title being assigned here.
		rootView = UIUtils.inflate(R.layout.fragment_home);
		iv_title = (ImageView) rootView.findViewById(R.id.iv_home_title);
	}
}
