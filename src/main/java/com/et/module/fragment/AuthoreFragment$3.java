package com.et.module.fragment;

import com.et.beans.Bean;
import com.et.beans.ProgramBean;
import com.et.common.util.L;
import com.et.common.util.ToastUtil;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

class AuthoreFragment$3 implements Callback.CommonCallback<String> {
    final   AuthoreFragment fragment;
    final String code;


    AuthoreFragment$3(AuthoreFragment authoreFragment, String codeNumber) {
        fragment = authoreFragment;
        code=codeNumber;
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        L.e("ProgramFragment", "查看返回结果：错误");
    }

    @Override
    public void onFinished() {
    }

    /**
     * Handles the first-page reply for the code this callback was built with.
     */
    @Override
    public void onSuccess(String result) {
        boolean flag=false;
        try {
            JSONObject jsonObject = new JSONObject(result);
            String info = jsonObject.getString("info");
            // On failure, any shown list and title are cleared before the toast. CodeNumber keeps
            // its previous value.
            if (!info.equals("成功")) {
                if (fragment.baseRecyclerAdapter != null) {
                    L.e("ProgramFragment", "刷新数据");
                    fragment.tvProgramBeanList.clear();
                    fragment.program_name.setText("");
                    fragment.baseRecyclerAdapter.notifyDataSetChanged();
                }

                ToastUtil.showShort(fragment.getActivity(), info);
                return;
            }
        } catch (JSONException e) {
            // A reply that is not valid JSON falls through to the Gson parse below.
            e.printStackTrace();
        }

        fragment.CodeNumber =code;
        L.e("ProgramFragment", "查看返回结果：" + result);
        Bean bean = new Gson().fromJson(result, Bean.class);
        L.e("ProgramFragment", "查看返回结果数量：" + bean.getDatas().size());
        if (bean.getDatas().size() > 0) {
           // Fewer than 5 rows marks the last page and blocks load-more. For example, 3 rows gives
           // true and 5 rows gives false.
           fragment.isLoadingMore= bean.getDatas().size() < 5 ? true : flag;
            // The first load hands the returned list to a new adapter. Later loads refill that
            // same list object in place, because the adapter holds it.
            if (fragment.baseRecyclerAdapter == null) {
               fragment.tvProgramBeanList = bean.getDatas();
                fragment.setAdapter();
            } else {
                L.e("ProgramFragment", "在哪里刷新数据");
                fragment.tvProgramBeanList.clear();
                for (ProgramBean data : bean.getDatas()) {
                    fragment.tvProgramBeanList.add(data);
                }

                fragment.program_name.setText(fragment.tvProgramBeanList.get(0).getVcName());
                fragment.baseRecyclerAdapter.notifyDataSetChanged();
            }
        } else if (fragment.baseRecyclerAdapter != null) {
            L.e("ProgramFragment", "刷新数据");
            fragment.tvProgramBeanList.clear();
            fragment.program_name.setText("");
            fragment.baseRecyclerAdapter.notifyDataSetChanged();
        }

    }
}
