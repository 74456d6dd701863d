package com.et.common.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.et.R;

/** PromptDialog with a title and an input field in place of the message; getMsg returns the input. */
public class ThePromptDialog extends PromptDialog {
    private final TextView title;
    private final EditText input;

    public ThePromptDialog(Context context) {
        super(context);
        title = (TextView) findViewById(R.id.prompt_title);
        input = (EditText) findViewById(R.id.prompt_input);
        title.setVisibility(View.VISIBLE);
        input.setVisibility(View.VISIBLE);
        msg.setVisibility(View.GONE);
    }

    public void setTitleTxt(String text) {
        title.setText(text);
    }

    public String getMsg() {
        return input.getText().toString().trim();
    }
}
