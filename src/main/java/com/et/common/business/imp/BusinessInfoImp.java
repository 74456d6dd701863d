/*
 * Passes the raw argument, cast to HashMap, to getBusinessInfo instead of parameters; a non-map
 * argument throws ClassCastException here.
 */
package com.et.common.business.imp;

import com.et.common.business.BaseBusinessImp;

import java.util.HashMap;

/**
 * Description：业务信息
 */

public class BusinessInfoImp extends BaseBusinessImp{

    @Override
    public void setParameters(Object object) {
        super.setParameters(object);
        request = service.getBusinessInfo((HashMap) object);
    }


}
