/*
 * Fills the fragment with a bare RelativeLayout that serves as parent of an AgentWeb browser, then
 * loads the url stored under myurl into it. initData hides the action bar and menu mode for this
 * screen, and onDestroyView ends the browser lifecycle before the view is torn down.
 */
package com.et.module.fragment.login;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.et.activity.MainActivity;
import com.et.common.base.BaseFragment;
import com.et.common.util.L;
import com.et.common.util.SPTool;
import com.just.agentweb.AgentWeb;

/**
 * The web-only mode (Content_type "1"): shows the page saved as myurl.
 */
public class AgentWebFragment extends BaseFragment {
    public static final String TAG = "AgentWebFragment";
    private AgentWeb mAgentWeb;

    @Override
    protected void createView() {
        rootView = new RelativeLayout(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String url = SPTool.getString("myurl", "");
        L.w(TAG, "打开 " + url);
        // The -1 values in the layout params are MATCH_PARENT, so the browser fills the whole root
        // layout.
        mAgentWeb = AgentWeb.with(getActivity())
                .setAgentWebParent((RelativeLayout) view, -1, new RelativeLayout.LayoutParams(-1, -1))
                .useDefaultIndicator(-1, 3)
                .createAgentWeb()
                .ready()
                .go(url);
    }

    @Override
    public void onDestroyView() {
        // Ends the browser lifecycle before the parent's teardown; mAgentWeb is set only in
        // onViewCreated, so that must have run first.
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroyView();
    }

    @Override
    protected void initData() {
        setActionBarVisible(false);
        MainActivity.getActivity().setMenuMode(false);
        MainActivity.setTAG(getClass());
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initListener() {
    }
}
