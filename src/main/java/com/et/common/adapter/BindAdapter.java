/*
 * A ListView adapter over a list of string maps in which each row's "type" value decides how one
 * shared item layout is shown. A "title" row shows only the header text and hides the content
 * block. "FixedLine", "broadbean" and "TVBean" rows hide the header and fill labelled text fields
 * from map keys, each showing or hiding a different set of fields. Row views are reused: the child
 * views are looked up once and kept in a ViewHolder stored as the view's tag. Because a reused
 * view keeps the visibility a previous row gave it, each case resets the visibilities it relies
 * on.
 */
package com.et.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BindAdapter extends BaseAdapter {
    private LayoutInflater mInflater; //得到一个LayoutInfalter对象用来导入布局
    private boolean flag;
    private String TAG;
    /**
     * Kept by reference; count and rows read it directly each time.
     */
    ArrayList<HashMap<String, String>> items;
    /* 构造函数 */
    public BindAdapter(Context context, ArrayList<HashMap<String, String>> list) {
        this.mInflater = LayoutInflater.from(context);
        this.items = list;
    }

    /* 返回item的个数 */
    @Override
    public int getCount() {
        return items.size();
    }
    @Override
    public Object getItem(int position) {
        return items.get(position);
    }
    @Override
    public long getItemId(int position) {
        // The row id is the position itself.
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Children are looked up only for a newly inflated view; reused views get their holder
        // back from the tag instead.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_bind, null); //导入布局并赋值给convertview
            //实例化组件
            holder.title = (TextView) convertView.findViewById(R.id.txt_nodata_left);
            holder.tv_content = (LinearLayout) convertView.findViewById(R.id.tv_content);
            holder.tv_layout = (LinearLayout) convertView.findViewById(R.id.tv_layout);
            holder.tv_text = (TextView) convertView.findViewById(R.id.tv_text);
            holder.tv_text1 = (TextView) convertView.findViewById(R.id.tv_text1);
            holder.tv_text2 = (TextView) convertView.findViewById(R.id.tv_text2);
            holder.tv_text3 = (TextView) convertView.findViewById(R.id.tv_text3);
            holder.tv_text4 = (TextView) convertView.findViewById(R.id.tv_text4);
            holder.tv_text5 = (TextView) convertView.findViewById(R.id.tv_text5);
            holder.tv_text6 = (TextView) convertView.findViewById(R.id.tv_text6);
            holder.tv_text7 = (TextView) convertView.findViewById(R.id.tv_text7);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
         Map<String, String> m = items.get(position);
        //给组件赋值
        String type = m.get("type");
        switch (type){
            case "title":
                // Only tv_content is hidden here; the fields inside it keep their last text and
                // visibility.
                holder.title.setVisibility(View.VISIBLE);
                holder.title.setText(m.get("name"));
                holder.tv_content.setVisibility(View.GONE);
                   break;
            case "FixedLine":
                // Every visibility that another case changes is set again here; e.g. a view last
                // used for a TVBean row has tv_layout and tv_text6 hidden and would otherwise stay
                // that way.
                holder.title.setVisibility(View.GONE);
                holder.tv_content.setVisibility(View.VISIBLE);
                holder.tv_layout.setVisibility(View.VISIBLE);
                holder.tv_text3.setVisibility(View.VISIBLE);
                holder.tv_text6.setVisibility(View.VISIBLE);
                holder.tv_text7.setVisibility(View.GONE);
                // String concatenation turns a missing key into the text "null" after the label.
                holder.tv_text.setText("用户名：" + m.get("vcName"));
                holder.tv_text1.setText("电话号码：" + m.get("vcCodeNo"));
                holder.tv_text2.setText("余额：" + m.get("billTotal"));
                holder.tv_text3.setText("电话功能：" + m.get("vcTelFunc"));
                holder.tv_text4.setText("用户状态：" + m.get("vcStatusMemo"));
                // A null or empty memo shows a placeholder instead of the label with "null" or
                // nothing after it.
                if(m.get("vcMemo")!=null&&!m.get("vcMemo").equals("")){
                    holder.tv_text5.setText("备注：" + m.get("vcMemo"));
                }else{
                    holder.tv_text5.setText("备注：暂无");
                }
                holder.tv_text6.setText("用户地址：" + m.get("vcAddr"));
                break;
            case "broadbean":
                holder.title.setVisibility(View.GONE);
                holder.tv_content.setVisibility(View.VISIBLE);
                holder.tv_layout.setVisibility(View.VISIBLE);
                // tv_text3 is hidden but its text is not set, so it may still hold a previous
                // row's text.
                holder.tv_text3.setVisibility(View.GONE);
                holder.tv_text6.setVisibility(View.VISIBLE);
                holder.tv_text7.setVisibility(View.VISIBLE);
                holder.tv_text.setText("用户名：" + m.get("vcName"));
                holder.tv_text1.setText("用户状态：" + m.get("vcStatusMemo"));
                holder.tv_text2.setText("宽带账号：" + m.get("vcCodeNo"));
                // vcPolicyName must be present, because replace is called on it; the "(停用)" marker
                // is removed from the shown name.
                holder.tv_text4.setText("资费类型：" + m.get("vcPolicyName").replace("(停用)", ""));
                holder.tv_text5.setText("到期日期：" + m.get("dtDueDate"));
                if(m.get("vcMemo")!=null&&!m.get("vcMemo").equals("")){
                    holder.tv_text6.setText("备注：" +m.get("vcMemo"));
                }else{
                    holder.tv_text6.setText("备注：暂无");
                }
                holder.tv_text7.setText("用户地址：" + m.get("vcAddr"));
                break;
            case "TVBean":
                holder.title.setVisibility(View.GONE);
                holder.tv_content.setVisibility(View.VISIBLE);
                // tv_layout, tv_text6 and tv_text7 are hidden; tv_text2 and tv_text3 are neither
                // set nor shown or hidden here.
                holder.tv_layout.setVisibility(View.GONE);
                holder.tv_text6.setVisibility(View.GONE);
                holder.tv_text7.setVisibility(View.GONE);
                holder.tv_text.setText("用户名：" + m.get("vcName"));
                holder.tv_text1.setText("用户状态：" + m.get("vcStatusMemo"));
                holder.tv_text4.setText("电视用户号：" + m.get("vcCodeNo"));
                holder.tv_text5.setText("用户地址：" + m.get("vcAddr"));
                break;

        }

        return convertView;
    }

    /**
     * Caches the child views of one row view so getView does not search for them again.
     */
    class ViewHolder {
        public TextView title;
        public LinearLayout tv_content, tv_layout;
        public TextView tv_text, tv_text1, tv_text2, tv_text3, tv_text4, tv_text5, tv_text6, tv_text7;

    }
}
