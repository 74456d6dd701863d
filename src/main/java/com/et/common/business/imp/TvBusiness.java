/*
 * Binds request to service.getTV(parameters) for changing channel, after first running the base
 * setParameters.
 */
package com.et.common.business.imp;

import com.et.common.business.BaseBusinessImp;

/**
 * 调台
 */
public class TvBusiness extends BaseBusinessImp {

    @Override
    public void setParameters(Object object) {
        super.setParameters(object);
        request = service.getTV(parameters);
    }
}
