/*
 * Builds a title-less dialog from the agreement layout, four fifths of the screen wide and as tall
 * as its content; callers attach handlers to the agree and refuse buttons after construction.
 */
package com.et.common.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.et.R;

/** The broadband service agreement: left button 同意 (agree), right button 不同意. */
public class NewPromptiDialog extends Dialog {

    public NewPromptiDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.view_agreement_dialog);
        // Integer arithmetic: on a 1080-pixel-wide screen the window is 1080 * 4 / 5 = 864 pixels
        // wide.
        getWindow().setLayout(context.getResources().getDisplayMetrics().widthPixels * 4 / 5,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setLeftOnOkClickListener(View.OnClickListener listener) {
        findViewById(R.id.agreement_agree_btn).setOnClickListener(listener);
    }

    public void setRightOnOkClickListener(View.OnClickListener listener) {
        findViewById(R.id.agreement_refuse_btn).setOnClickListener(listener);
    }
}
