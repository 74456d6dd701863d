package com.et.common.util;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.et.R;

/**
 * The title bar of the activity's layout (activity_main): left image, main title, right image
 * and right text, looked up by their ids.
 */
public class TitleManageUitl {
    private final ImageView leftImage;
    private final TextView title;
    private final ImageView rightImage;
    private final TextView rightText;

    /** visibility applies to the whole bar, the view holding the title. The right image and text start hidden. */
    public TitleManageUitl(Activity activity, int visibility) {
        leftImage = (ImageView) activity.findViewById(R.id.bar_title_left_img);
        title = (TextView) activity.findViewById(R.id.bar_title_tv);
        rightImage = (ImageView) activity.findViewById(R.id.bar_title_right_img);
        rightText = (TextView) activity.findViewById(R.id.bar_title_right_tv);
        ((View) title.getParent()).setVisibility(visibility);
        rightImage.setVisibility(View.GONE);
        rightText.setVisibility(View.GONE);
    }

    public void setMainTitleText(String text) {
        title.setText(text);
    }

    public void setMainTitleText(int resId) {
        title.setText(resId);
    }

    public void isShowTitle(int visibility) {
        title.setVisibility(visibility);
    }

    public void setLeftImage(int resId) {
        leftImage.setImageResource(resId);
    }

    public void isShowLeftImage(int visibility) {
        leftImage.setVisibility(visibility);
    }

    public void setRightImage(int resId) {
        rightImage.setImageResource(resId);
    }

    public void isShowRightImage(int visibility) {
        rightImage.setVisibility(visibility);
    }

    public void setRightText(String text) {
        rightText.setText(text);
    }

    public void setRightTextColor(int color) {
        rightText.setTextColor(color);
    }

    public void isShowRightText(int visibility) {
        rightText.setVisibility(visibility);
    }

    public String RightText() {
        return rightText.getText().toString();
    }

    /** Clicks on the left image, right image and right text go to the listener. */
    public void initTitleClickListener(View.OnClickListener listener) {
        leftImage.setOnClickListener(listener);
        rightImage.setOnClickListener(listener);
        rightText.setOnClickListener(listener);
    }
}
