/*
 * Builds its request with service.getBroad from the stored parameters map; the inherited
 * doBusiness runs it.
 */
package com.et.common.business.imp;

import com.et.common.business.BaseBusinessImp;

/**
 * Description：获取宽带列表
 */

public class BroadBusiness extends BaseBusinessImp{

    @Override
    public void setParameters(Object object) {
        super.setParameters(object);
        request = service.getBroad(parameters);
    }


}
