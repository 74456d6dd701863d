/*
 * Builds its request with service.getFixedToal from the stored parameters map; the inherited
 * doBusiness runs it.
 */
package com.et.common.business.imp;

import com.et.common.business.BaseBusinessImp;

/**
 * Description：获取固话列表
 */

public class FixedToalBusiness extends BaseBusinessImp{

    @Override
    public void setParameters(Object object) {
        super.setParameters(object);
        request = service.getFixedToal(parameters);
    }

}
