/*
 * Lets the user enter a code, sends it as a search request through SearchBusiness, and shows the
 * returned rows in a list. createView finds the views, initData reads the TYPE argument, and
 * initListener wires the listeners, so createView must run before initListener. A search starts
 * from a tap on right_tv or from the keyboard's search action; both build the same request map.
 * The reply arrives in onEventMainThread, which replaces the list adapter, and item taps are
 * passed to that adapter together with type. Both back paths, the left image and the activity's
 * code-back hook, remove this fragment and start QueryFragment.
 */
package com.et.module.fragment;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.et.R;
import com.et.activity.MainActivity;
import com.et.beans.SearchListBean;
import com.et.common.adapter.SearchListAdapter;
import com.et.common.base.BaseFragment;
import com.et.common.business.BusinessFactory;
import com.et.common.business.imp.SearchBusiness;
import com.et.common.http.response.EtResponse;
import com.et.common.util.L;
import com.et.common.util.TitleManageUitl;
import com.et.common.util.UIUtils;
import com.et.module.fragment.query.QueryFragment;
import com.et.module.listener.GetSearchDataListener;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class SearchFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, TextView.OnEditorActionListener,GetSearchDataListener {
    public static final String TAG="SearchFragment";
    private TextView right_tv;
    private ListView search_list;
    private EditText content_tv;
    private SearchListAdapter listAdapter;
    private ImageView left_img;
    /**
     * Holds the TYPE argument once initData runs; only 0 and 1 add a cGetType to the request.
     */
    private int type = -1;
    /**
     * Replaced with a new map on every search; haoxianMap is never assigned here.
     */
    private Map map,haoxianMap;
    @Override
    protected void initListener() {
        right_tv.setOnClickListener(this);
        left_img.setOnClickListener(this);
        search_list.setOnItemClickListener(this);
        content_tv.setOnEditorActionListener(this);
        // Registers the same back action as the left image, so the activity's back hook also
        // returns to QueryFragment.
        MainActivity.getActivity().setCodeBack(new BackToQuery(this));
    }

    @Override
    public void setContent(Object content) {
        L.w(TAG,"查看信息："+content);
        SearchListBean searchListBean=new Gson().fromJson((String) content, SearchListBean.class);
        listAdapter=new SearchListAdapter(UIUtils.getContext(),searchListBean.getDatas());
        search_list.setAdapter(listAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_js_img:
                // The fragment is removed before QueryFragment is started, and BackToQuery uses
                // the same order.
                FragmentFactory.removeFragment(SearchFragment.class);
                FragmentFactory.startFragment(QueryFragment.class);
                break;
            case R.id.right_tv:
                // Empty input sends nothing and only shows a toast.
                if (content_tv.getText().toString()!=null&&!content_tv.getText().toString().equals("")){
                    map=new HashMap();
                    map.put("Order","get");
                    map.put("vcLoginName",loginBean.getVcLoginName());
                    map.put("vcLoginTicket",loginBean.getVcLoginTicket());
                    map.put("vcCodeNo",content_tv.getText().toString());
                    // Example: with type 1 the map gets cGetType "59"; with any value other than 0
                    // or 1 no cGetType is sent at all.
                    if (type==0){
                        map.put("cGetType","55");
                    }else if (type==1){
                        map.put("cGetType","59");
                    }
                    // The wait dialog stays up until onEventMainThread dismisses it.
                    showWaitDialog();
                    businessInterface = BusinessFactory
                            .getInstance().getBusinessInstance(SearchBusiness.class);
                    businessInterface.setParameters(map);
                    businessInterface.doBusiness();
                }else {
                    Toast.makeText(MainActivity.getActivity(),"请输入搜索内容",Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean flag=false;
        if (actionId==EditorInfo.IME_ACTION_SEARCH){
            L.w(TAG,"开始搜索");
            InputMethodManager imm = (InputMethodManager)content_tv.getContext().
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden before the input is checked, so it closes even when the
            // search is rejected as empty.
            imm.hideSoftInputFromWindow(MainActivity.getActivity().getCurrentFocus().
                            getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            if (content_tv.getText().toString()!=null&&!content_tv.getText().toString().equals("")){
                map=new HashMap();
                map.put("Order","get");
                map.put("vcLoginName",loginBean.getVcLoginName());
                map.put("vcLoginTicket",loginBean.getVcLoginTicket());
                map.put("vcCodeNo",content_tv.getText().toString());
                if (type==0){
                    map.put("cGetType","55");
                }else if (type==1){
                    map.put("cGetType","59");
                }
                showWaitDialog();
                businessInterface = BusinessFactory
                        .getInstance().getBusinessInstance(SearchBusiness.class);
                businessInterface.setParameters(map);
                businessInterface.doBusiness();
                // Returning true only when a request was sent; false leaves the editor action to
                // the default handling.
                flag=true;
            }else {
                Toast.makeText(MainActivity.getActivity(),"请输入搜索内容",Toast.LENGTH_SHORT).show();
            }
        }
        return flag;
    }

    @Override
    public void onEventMainThread(EtResponse etResponse) {
        // Dismissed first, so the dialog closes on both the result branch and the empty branch.
        dismissWaitDialog();
        if (etResponse.getDatas().size()>0){
            // The response is written to JSON and read back as SearchListBean, which gives the
            // rows their typed form for the adapter.
            SearchListBean searchListBean=new Gson().fromJson(new Gson().toJson(etResponse),SearchListBean.class);
            listAdapter=new SearchListAdapter(UIUtils.getContext(),searchListBean.getDatas());
            search_list.setAdapter(listAdapter);
            listAdapter.notifyDataSetChanged();
        }else{
            Toast.makeText(MainActivity.getActivity(),"没有搜索到相关内容",Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap is only possible once a result has set listAdapter; the adapter decides the next
        // screen from position and the current type.
        listAdapter.goNext(position,type);
    }

    @Override
    protected void initData() {
        MainActivity.getActivity().setMenuMode(true);
        MainActivity.setTAG(getClass());
        setActionBarVisible(false);
        TitleManageUitl titleManageUitl=new TitleManageUitl(MainActivity.getActivity(),View.GONE);
        // getInt gives 0 when the bundle has no TYPE key, so the -1 default only holds until this
        // line runs.
        type=getArguments().getInt("TYPE");
        L.w(TAG,"查看查询类型："+type);
    }

    @Override
    protected void createView() {
        // The ids looked up below must exist in search_page, or the casts and later listener setup
        // fail.
        rootView= UIUtils.inflate(R.layout.search_page);
        right_tv= (TextView) rootView.findViewById(R.id.right_tv);
        content_tv= (EditText) rootView.findViewById(R.id.content_et);
        search_list= (ListView) rootView.findViewById(R.id.search_list);
        left_img= (ImageView) rootView.findViewById(R.id.left_js_img);
    }

    @Override
    protected void initViews() {

    }

    /**
     * Static holder handed to the activity as its back hook; onCodeBack does what the left image
     * does.
     */
    static class BackToQuery implements MainActivity.OnCodeBack {
        final SearchFragment fragment;

        BackToQuery(SearchFragment searchFragment) {
            fragment = searchFragment;
        }

        @Override
        public void onCodeBack() {
            FragmentFactory.removeFragment(SearchFragment.class);
            FragmentFactory.startFragment(QueryFragment.class);
        }
    }
}
