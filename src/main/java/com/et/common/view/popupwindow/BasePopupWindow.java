/*
 * Sets up a PopupWindow for dropdown lists: it takes a given width, wraps its content's height,
 * takes focus and has a translucent dark background. Each setSelectView overload sets the content,
 * either a plain view or the view a select view returns.
 */
package com.et.common.view.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.et.module.popView.OriginalSelectView;
import com.et.module.popView.SelectView;

public class BasePopupWindow extends PopupWindow {
    /**
     * Static, so it is shared by every instance; each constructor call overwrites it with that
     * popup's width.
     */
    public static int width=0; //全局宽度，作为对话框的宽度参考
    public BasePopupWindow(Context mContext,int width) {
        super(mContext);
        this.width=width;
        this.setWidth(width);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可获取焦点
        this.setFocusable(true);
        //点击外部 取消当前PopupWindow
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
    }

    public void setSelectView(View view){
        this.setContentView(view);
    }
    public void setSelectView(OriginalSelectView selectView){
        this.setContentView(selectView.getView());
    }
    public void setSelectView(SelectView selectView){
        this.setContentView(selectView.getView());
    }
}
