/*
 * Inflates the prompt layout into a title-less dialog four fifths of the screen wide, looks up the
 * message text and both button groups once, and gives every button a dismissing listener. The
 * caller then picks a mode: setTwoBtnOut shows the left/right pair and setBtns shows the single
 * button. Setting a listener replaces the default, so that button no longer dismisses unless the
 * new listener does so itself.
 */
package com.et.common.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.et.R;

/**
 * Message dialog: two buttons (left 取消, right 确定; setTwoBtnOut) or one button (setBtns).
 * A button without a listener dismisses the dialog. Needs an Activity context.
 */
public class PromptDialog extends Dialog {
    /**
     * Protected so subclasses can hide or reuse the message view, as ThePromptDialog does.
     */
    protected final TextView msg;
    private final View twoBtns;
    private final Button leftBtn;
    private final Button rightBtn;
    private final Button oneBtn;

    public PromptDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.view_prompt_dialog);
        getWindow().setLayout(context.getResources().getDisplayMetrics().widthPixels * 4 / 5,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        msg = (TextView) findViewById(R.id.prompt_msg);
        twoBtns = findViewById(R.id.prompt_two_btns);
        leftBtn = (Button) findViewById(R.id.prompt_left_btn);
        rightBtn = (Button) findViewById(R.id.prompt_right_btn);
        oneBtn = (Button) findViewById(R.id.prompt_one_btn);
        // One shared listener; each button keeps it until the matching set…Listener call replaces
        // it.
        View.OnClickListener dismiss = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        leftBtn.setOnClickListener(dismiss);
        rightBtn.setOnClickListener(dismiss);
        oneBtn.setOnClickListener(dismiss);
    }

    public void setMsg(String text) {
        msg.setText(text);
    }

    /** Two-button mode. */
    public void setTwoBtnOut() {
        // Until one of the two mode calls runs, visibility is whatever the layout declares.
        twoBtns.setVisibility(View.VISIBLE);
        oneBtn.setVisibility(View.GONE);
    }

    /** One-button mode, the button showing text. */
    public void setBtns(String text) {
        oneBtn.setText(text);
        oneBtn.setVisibility(View.VISIBLE);
        twoBtns.setVisibility(View.GONE);
    }

    /**
     * Replaces the single button's default dismiss, so the dialog stays open unless this listener
     * closes it.
     */
    public void setOnOkClickListener(View.OnClickListener listener) {
        oneBtn.setOnClickListener(listener);
    }

    public void setLeftOnOkClickListener(View.OnClickListener listener) {
        leftBtn.setOnClickListener(listener);
    }

    public void setRightOnOkClickListener(View.OnClickListener listener) {
        rightBtn.setOnClickListener(listener);
    }
}
