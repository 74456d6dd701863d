package com.et.module.Interface;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.OnScrollListener;

/**
 * Asks for more data whenever a scroll leaves the list close to its end.
 */
public class EtScrollListener extends OnScrollListener {

    private LinearLayoutManager layoutManager;
    private boolean isLoadingMore;
    private LoadingListener loadingListener;
    private int loadingFrom = -1;

    public EtScrollListener(LinearLayoutManager layoutManager, boolean isLoadingMore, LoadingListener loadingListener) {
        this.layoutManager    = layoutManager;
        this.isLoadingMore    = isLoadingMore;
        this.loadingListener  = loadingListener;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView,dx,dy);

        // When no item is visible this is -1 (RecyclerView.NO_POSITION). With 0 items that gives
        // 0-(-1)=1, which triggers a load.
        int lastVisibleItemPos = layoutManager.findLastVisibleItemPosition(); //拿到最后一个可见item的位置
        int countItem = layoutManager.getItemCount(); //拿到总体item个数

        // The caller's loading flag was copied when this listener was made, so this one keeps its own: a load is
        // under way until the list holds more items than when it was asked for.
        if (countItem != loadingFrom) {
            isLoadingMore = false;
        }
        // 如果居底则 加载更多数据
        if(!isLoadingMore && countItem-lastVisibleItemPos<2 ){
            isLoadingMore = true;
            loadingFrom = countItem;
            // Called when at most one item lies past the last visible one. With 20 items, position
            // 18 gives 2 and no call, while position 19 gives 1 and a call. It runs once for each
            // list size, scrolling up included.
            loadingListener.LoadingMore();
        }
    }
}
