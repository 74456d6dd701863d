/*
 * Binds request to service.getUserMealInfo(parameters), after first running the base
 * setParameters.
 */
package com.et.common.business.imp;

import com.et.common.business.BaseBusinessImp;

/**
 * 已订业务套餐
 */
public class UserMealBusiness extends BaseBusinessImp {
    @Override
    public void setParameters(Object object) {
        super.setParameters(object);
        request = service.getUserMealInfo(parameters);
    }
}
