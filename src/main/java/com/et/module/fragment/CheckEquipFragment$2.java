package com.et.module.fragment;

import android.app.AlertDialog;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class CheckEquipFragment$2 implements View.OnClickListener {
    final /* synthetic */ AlertDialog val$dia;
    final /* synthetic */ ImageView val$imgOfflineFalse;
    final /* synthetic */ ImageView val$imgOnlineTrue;
    final /* synthetic */ CheckEquipFragment this$0;
    final /* synthetic */ TextView val$tvOffine;
    final /* synthetic */ TextView val$tvOnLine;

    CheckEquipFragment$2(CheckEquipFragment this$0, ImageView val$imgOnlineTrue, ImageView val$imgOfflineFalse,
            TextView val$tvOnLine, TextView val$tvOffine, AlertDialog val$dia) {
        this.this$0 = this$0;
        this.val$imgOnlineTrue = val$imgOnlineTrue;
        this.val$imgOfflineFalse = val$imgOfflineFalse;
        this.val$tvOnLine = val$tvOnLine;
        this.val$tvOffine = val$tvOffine;
        this.val$dia = val$dia;
    }

    public void onClick(View view) {
        this.val$imgOnlineTrue.setImageResource(R.mipmap.state_online_true);
        this.val$imgOfflineFalse.setImageResource(R.mipmap.state_offline_false);
        this.val$tvOnLine.setTextColor(Color.parseColor("#3284ff"));
        this.val$tvOffine.setTextColor(Color.parseColor("#CC2B2B2B"));
        this.this$0.onChangeOnLine();
        this.val$dia.dismiss();
    }
}
