/*
 * Receives payment callbacks from the SDK. onCreate and onNewIntent pass the launching intent to
 * IWXAPI.handleIntent, which calls back onReq or onResp on this activity. onResp shows a result
 * dialog for responses of type 5 and saves a flag through SPTool only on success. Any other
 * response type finishes the activity at once with result code 1.
 */
package com.et.activity.wxapi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.et.common.util.SPTool;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;
	private static final String TAG = "WXPayEntryActivity";
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
    	api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
		Log.e(TAG, "onPayFinish, errCode = =========onCreate");

    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent in step with the intent just handled, because this instance is reused
		// rather than created again.
		setIntent(intent);
        api.handleIntent(intent, this);
		Log.e(TAG, "onPayFinish, errCode = =========onNewIntent");

	}
	

	@Override
	public void onReq(BaseReq req) {
		
		Log.e(TAG, "onPayFinish, errCode = =========onReq");
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.e(TAG, "onPayFinish, errCode = ========="+resp.errCode);
		if (resp.getType() == 5) {
			AlertDialog.Builder builder =new AlertDialog.Builder(this);
			String payResult = "";
			// Codes 0, -1 and -2 choose the message. Any other code leaves it empty, so the dialog
			// shows a title with no text.
			switch (resp.errCode) {
				case 0:
					payResult = "支付成功";
					break;
				case -1:
					payResult = "支付失败";
					break;
				case -2:
					payResult = "已取消支付";
					break;
			}
			builder.setTitle("支付结果");
			builder.setMessage(payResult);
			final String result = payResult;
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
					finish();
					// The flag is written only when the message is the success text, which happens
					// only for errCode 0.
					if (result.equals("支付成功")) {
						SPTool.saveString("TURN", "TURN");
					}
				}
			});
			builder.show();
		} else {
			// Responses of any type other than 5 skip the dialog and close the activity at once.
			setResult(1);
			finish();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}
}
