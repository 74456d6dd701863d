/*
 * Builds its request with service.getPayInfo from the stored map; the inherited doBusiness runs
 * it.
 */
package com.et.common.business.imp;

import com.et.common.business.BaseBusinessImp;

/**
 * Description：缴费
 */

public class PayBusiness extends BaseBusinessImp{

    @Override
    public void setParameters(Object object) {
        super.setParameters(object);
        request = service.getPayInfo(parameters);
    }


}
