/*
 * Binds request to service.getRecord(parameters), after first running the base setParameters.
 */
package com.et.common.business.imp;

import com.et.common.business.BaseBusinessImp;

public class RecordBusiness extends BaseBusinessImp {

    @Override
    public void setParameters(Object object) {
        super.setParameters(object);
        request = service.getRecord(parameters);
    }
}
