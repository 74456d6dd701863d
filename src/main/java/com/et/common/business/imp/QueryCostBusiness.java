/*
 * Binds request to service.getFixed(parameters), after first running the base setParameters.
 */
package com.et.common.business.imp;

import com.et.common.business.BaseBusinessImp;

public class QueryCostBusiness extends BaseBusinessImp {

    @Override
    public void setParameters(Object object) {
        super.setParameters(object);
        request = service.getFixed(parameters);
    }
}
