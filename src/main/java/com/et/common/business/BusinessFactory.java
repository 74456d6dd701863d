/*
 * Hands out business beans by class, creating each one reflectively on first request and caching
 * it under the class name, so later requests for the same class get the same object and its
 * fields.
 */
package com.et.common.business;

import com.et.common.util.ToastUtil;
import com.et.common.util.UIUtils;

import java.util.HashMap;

/**
 * Description：具体业务的工厂，用get方法向外提供相关具体的业务bean
 */
public class BusinessFactory {

    private HashMap<String, BusinessInterface> businessMap;

    BusinessFactory(){}

    /**
     * JVM class initialization builds INSTANCE once, when getInstance first touches this holder.
     */
    private static final class BusinessFactoryHolder{
        static final BusinessFactory INSTANCE = new BusinessFactory();
    }

    public static final BusinessFactory getInstance(){
        return BusinessFactoryHolder.INSTANCE;
    }

    /**
     * Returns null after a toast for a null class or a failed newInstance; a class that does not
     * implement BusinessInterface throws ClassCastException instead of being caught.
     */
    public BusinessInterface getBusinessInstance(final Class object){
        BusinessInterface instance = null;
        if (object == null) {
            ToastUtil.showShort(UIUtils.getContext(), "无效业务操作");
            return null;
        }
        try {
            if (businessMap == null) {
                businessMap = new HashMap<>();
            }
            instance = businessMap.get(object.getName());
            if (instance == null) {
                instance = (BusinessInterface) object.newInstance();
                businessMap.put(object.getName(), instance);
            }
        } catch (InstantiationException e) {
            e.printStackTrace();
            ToastUtil.showShort(UIUtils.getContext(), "无效业务操作");
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            ToastUtil.showShort(UIUtils.getContext(), "无效业务操作");
        }
        return instance;
    }
}
