package com.et.module.fragment.homefee;

import com.et.beans.PayResult;
import com.et.common.http.response.EtResponse;
import com.et.common.util.L;
import com.et.common.view.dialog.PromptDialog;
import com.google.gson.Gson;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Handles one pay-result poll. Only code 1 with a non-empty list is acted on. Failures and other
 * codes are only logged or ignored, and the timer keeps polling.
 */
class HomeChoiceFragment$6 implements Callback<EtResponse<PayResult>> {
	final HomeChoiceFragment fragment;
	final int fromUser;

	HomeChoiceFragment$6(HomeChoiceFragment fragment, int fromUser) {
		this.fragment = fragment;
		this.fromUser = fromUser;
	}

	@Override
	public void onFailure(Throwable t) {
		L.w(HomeChoiceFragment.TAG, "获取失败");
	}

	@Override
	public void onResponse(Response<EtResponse<PayResult>> response, Retrofit retrofit) {
		if (response.isSuccess() && response.body().getCode() == 1) {
			L.w(HomeChoiceFragment.TAG, new Gson().toJson(response.body()));
			if (response.body().getDatas().size() > 0) {
				PayResult previous = this.fragment.payResult;
				this.fragment.payResult = (PayResult) response.body().getDatas().get(0);
				// Success stops polling first, then shows the dialog. A non-success result prompts
				// only when the user asked (fromUser 1).
				if (this.fragment.payResult.getVcResult().equals("成功")) {
					if (previous != null && "成功".equals(previous.getVcResult())
							&& this.fragment.promptDialog != null && this.fragment.promptDialog.isShowing()) {
						return;
					}
					this.fragment.stopTimer();
					this.fragment.promptDialog = new PromptDialog(this.fragment.context);
					this.fragment.promptDialog.setTwoBtnOut();
					this.fragment.promptDialog.setMsg("恭喜您充值成功！");
					this.fragment.promptDialog.setBtns("确定");
					this.fragment.promptDialog.setOnOkClickListener(new HomeChoiceFragment$6$1(this));
					this.fragment.promptDialog.show();
				} else if (this.fromUser == 1) {
					this.fragment.promptDialog = new PromptDialog(this.fragment.context);
					this.fragment.promptDialog.setTwoBtnOut();
					this.fragment.promptDialog.setMsg("您尚未完成支付");
					this.fragment.promptDialog.setBtns("确定");
					this.fragment.promptDialog.setOnOkClickListener(new HomeChoiceFragment$6$2(this));
					this.fragment.promptDialog.show();
				}
			}
		}
	}
}
