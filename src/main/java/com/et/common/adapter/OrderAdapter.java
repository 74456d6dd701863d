/*
 * Pages a fixed list of BaseOrderView objects. Each object's rootView is added to the pager and is
 * also returned as the page key.
 */
package com.et.common.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.et.common.base.BaseOrderView;

import java.util.List;

public class OrderAdapter extends PagerAdapter {

    private List<BaseOrderView> views;

    public OrderAdapter(List<BaseOrderView> views) {
        this.views = views;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Detaching the page view lets the same rootView be added again later, since a view that
        // already has a parent cannot be added.
        container.removeView((View) object);//删除在容器中的指定位置上的view

    }

    @Override
    public int getCount() {
        return views.size();
    }//比喻：对象数目及数据源的条数

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        //实例化容器中的视图元素
        BaseOrderView baseOrderView = views.get(position);
        View view = baseOrderView.rootView;
        // initData runs every time a page is instantiated, so its data loads again whenever the
        // pager recreates that page.
        container.addView(view);
        //加载数据
        baseOrderView.initData();
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {

        // The object returned by instantiateItem is the view itself, so an identity check is
        // enough.
        return view == object;//检查容器中的视图是否和对象意义
    }
}
