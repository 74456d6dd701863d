/*
 * Hands getOrderInfo the raw argument cast to HashMap, not parameters; a non-map argument throws
 * ClassCastException.
 */
package com.et.common.business.imp;

import com.et.common.business.BaseBusinessImp;

import java.util.HashMap;

public class OrderImp extends BaseBusinessImp{

    @Override
    public void setParameters(Object object) {
        super.setParameters(object);
        request = service.getOrderInfo((HashMap) object);
    }


}
