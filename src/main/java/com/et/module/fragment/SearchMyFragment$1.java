package com.et.module.fragment;

import com.et.beans.OrderInfoBean;
import com.et.common.view.dialog.ThePromptDialog;
import com.et.module.Interface.MyListener;

/**
 * Row callback that asks for a new SN code in a two-button dialog.
 */
class SearchMyFragment$1 implements MyListener<OrderInfoBean> {
    final SearchMyFragment fragment;

    SearchMyFragment$1(SearchMyFragment searchMyFragment) {
        fragment = searchMyFragment;
    }

    /**
     * Text updates are ignored.
     */
    @Override
    public void setText(String str) {
    }

    @Override
    public void callBack(OrderInfoBean orderInfoBean, int position) {
        // A new dialog is stored on the fragment each time, so both button handlers reach the
        // current one.
        fragment.promptDialog = new ThePromptDialog(fragment.context);
        fragment.promptDialog.setTwoBtnOut();
        fragment.promptDialog.setTitleTxt("请填写新的SN码");
        fragment.promptDialog.setLeftOnOkClickListener(new SearchMyFragment$1$1(this));
        fragment.promptDialog.setRightOnOkClickListener(new SearchMyFragment$1$2(this));
        fragment.promptDialog.show();
    }
}
