package com.et.module.fragment;

import com.et.common.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

class AuthoreFragment$5 implements Callback.CommonCallback<String> {
    final AuthoreFragment fragment;
    final  String dueDate;
    final int position;

    AuthoreFragment$5(AuthoreFragment authoreFragment, String date) {
        fragment = authoreFragment;
        dueDate=date;
        position = authoreFragment.Position;
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
    }

    @Override
    public void onFinished() {
    }

    /**
     * Errors and cancels are silent. Only a parsed reply gives feedback.
     */
    @Override
    public void onSuccess(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            String str = jsonObject.getString("info");
            if (str.equals("成功")) {
                // Position is captured when the request is created, so a tap on another row in between
                // does not change which row is updated.
                fragment.tvProgramBeanList.get(position).setDtDueDate(dueDate);
                fragment.baseRecyclerAdapter.notifyDataSetChanged();
                ToastUtil.showShort(fragment.getActivity(), "操作成功");
            } else {
                // Any non-success info text is shown as a toast and the row is left unchanged.
                ToastUtil.showShort(fragment.getActivity(), str);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
