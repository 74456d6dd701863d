package com.et.module.fragment.homefee;

import com.et.beans.MethodPayBean;
import com.et.module.Interface.MyListener;

class HomeChoiceFragment$5 implements MyListener<MethodPayBean> {
	final HomeChoiceFragment fragment;

	HomeChoiceFragment$5(HomeChoiceFragment fragment) {
		this.fragment = fragment;
	}

    /**
     * Records the chosen method name and leaves exactly one entry flagged. indexOf uses the bean's
     * equals. If it returns -1, every flag is cleared while vcTypeName is still set.
     */
    public void callBack(MethodPayBean methodPayBean, int position) {
        this.fragment.vcTypeName = methodPayBean.getVcTypeName();
        int indexOf = this.fragment.methodPayBeanList.indexOf(methodPayBean);

        for(int i = 0; i < this.fragment.methodPayBeanList.size(); ++i) {
            if (i == indexOf) {
                methodPayBean.setSelect(true);
                this.fragment.methodPayBeanList.set(indexOf, methodPayBean);
            } else {
                this.fragment.methodPayBeanList.get(i).setSelect(false);
            }
        }

        this.fragment.adapter.setmDatas(this.fragment.methodPayBeanList);
    }

    public void setText(String text) {
    }
}
