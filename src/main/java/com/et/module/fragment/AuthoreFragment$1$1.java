package com.et.module.fragment;

import com.et.beans.Bean;
import com.et.beans.ProgramBean;
import com.et.common.util.L;
import com.et.common.util.ToastUtil;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

class AuthoreFragment$1$1 implements Callback.CommonCallback<String> {
    final AuthoreFragment$1 outer;

    AuthoreFragment$1$1(final AuthoreFragment$1 authoreFragment$1) {
        outer = authoreFragment$1;
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        L.e("ProgramFragment", "查看返回数据错误");
        this.outer.fragment.isLoadingMore = false;
        this.outer.fragment.currentpage--;
    }

    @Override
    public void onFinished() {
        L.e("ProgramFragment", "返回完成");
    }

    /**
     * Handles a load-more reply. After a successful reply, isLoadingMore stays true unless it carries rows.
     */
    @Override
    public void onSuccess(String result) {
        boolean noMore = false;

        try {
            String info = (new JSONObject(result)).getString("info");
            // Any other info is shown as a toast and the list is left unchanged.
            if (!info.equals("成功")) {
                ToastUtil.showShort(this.outer.fragment.getActivity(), info);
                this.outer.fragment.isLoadingMore = false;
                this.outer.fragment.currentpage--;
                return;
            }
        } catch (JSONException e) {
            // If the reply is not valid JSON, this falls through to the Gson parse below.
            e.printStackTrace();
        }

        L.e("ProgramFragment", "查看返回结果：" + result);
        Bean bean = new Gson().fromJson(result, Bean.class);
        L.e("ProgramFragment", "查看返回结果数量：" + bean.getDatas().size());
        // Rows are appended only for pages after the first, which load-more always requests.
        if (bean.getDatas().size() > 0 && this.outer.fragment.currentpage > 1) {
            AuthoreFragment fragment = this.outer.fragment;
            // For example, 3 rows keep isLoadingMore true and stop further paging. 5 rows clear
            // it.
            if (bean.getDatas().size() < 5) {
                noMore = true;
            }

            fragment.isLoadingMore = noMore;
            for (ProgramBean data : bean.getDatas()) {
                this.outer.fragment.tvProgramBeanList.add(data);
            }

            if (this.outer.fragment.baseRecyclerAdapter == null) {
                this.outer.fragment.tvProgramBeanList = bean.getDatas();
                this.outer.fragment.setAdapter();
            } else {
                this.outer.fragment.program_name.setText(this.outer.fragment.tvProgramBeanList.get(0).getVcName());
                this.outer.fragment.baseRecyclerAdapter.notifyDataSetChanged();
            }

            return;
        }

        // An empty page clears the title but keeps the loaded rows.
        if (this.outer.fragment.baseRecyclerAdapter != null) {
            L.e("ProgramFragment", "刷新数据");
            this.outer.fragment.program_name.setText("");
            this.outer.fragment.baseRecyclerAdapter.notifyDataSetChanged();
        }

    }
}
